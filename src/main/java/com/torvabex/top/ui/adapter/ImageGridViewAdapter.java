/*
 * Backs a photo-picker GridView for AddWordActivity that holds up to nine image paths, plus a
 * trailing add tile while fewer than nine are present. getView gives each cell one of three modes:
 * the add tile for an empty list, the add tile in the slot after the last image, or an image with
 * a delete badge. A badge click removes the path from the activity's own list field and hands that
 * list to gengxin, which swaps the data source and redraws. An add-tile click asks the activity to
 * request photo permission, and the activity is reached through a SoftReference on every bind and
 * click.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.AddWordActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;  //视图容器
    private List<String> provinceBeanList;  //图片数据源
    private Context c;
    /**
     * Gives access to the activity's list field, which the delete badge edits, and to
     * requestPhotoListPermission.
     */
    SoftReference<AddWordActivity> softReference;


    public ImageGridViewAdapter(AddWordActivity activity, List<String> provinceBeanList) {
        this.provinceBeanList = provinceBeanList;
        softReference = new SoftReference<>(activity);
    }


    //gridview的长度
    @Override
    public int getCount() {
        // Below nine paths one extra cell is added for the add tile, e.g. 4 paths give 5 cells; at
        // 9 paths only images show.
        if (provinceBeanList.size()<9){
            return provinceBeanList.size()+1;
        }else {
            return provinceBeanList.size();
        }

    }


    @Override
    public Object getItem(int position) {
        return provinceBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


//新建类
    class ViewHolder {
        ImageView iv;//添加图片
        ImageView iv_detail;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Recycled cells reuse their holder through the view tag, so each branch below resets the
        // badge visibility and click state it relies on.
        if (convertView == null) {
            //将item的xml加成view，可以操控view中的控件
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(softReference.get()).inflate(R.layout.gv_up_img, parent, false);
            viewHolder.iv = convertView.findViewById(R.id.iv);
            viewHolder.iv_detail=convertView.findViewById(R.id.iv_detail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

          // Set on every bind so the listener captures this cell's position; it edits the
          // activity's list, and gengxin then points the adapter at that list.
          viewHolder.iv_detail.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  //先移除，再更新一次，点击之后，图片消失
                  if (softReference.get().list.size() > 0) {
                      softReference.get().list.remove(position);
                      gengxin(softReference.get().list);
                  }
              }
          });
         if(provinceBeanList.size() == 0 ){
             //图片列表为空
             viewHolder.iv_detail.setVisibility(View.GONE);
             viewHolder.iv.setImageResource(R.mipmap.uo_photo);
             viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     //点击加号，弹出窗口
                     softReference.get().requestPhotoListPermission();

                 }
             });
         } else if(position == provinceBeanList.size() ) {
             // 列表末尾的添加按钮
             viewHolder.iv_detail.setVisibility(View.GONE);
             // Reached when position equals the list size, the extra slot from getCount, e.g.
             // position 3 with 3 paths.
             Glide.with(softReference.get()).load(R.mipmap.uo_photo).into(viewHolder.iv);
             viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     softReference.get().requestPhotoListPermission();   //打开相册
                 }
             });
         }
         else {
             viewHolder.iv_detail.setVisibility(View.VISIBLE);
             // Clears the add-tile listener and clickability that a recycled add cell may still
             // carry.
             viewHolder.iv.setOnClickListener(null);
             viewHolder.iv.setClickable(false);
             Glide.with(softReference.get()).load(provinceBeanList.get(position)).into(viewHolder.iv);

         }

        return convertView;
    }



    //更新
    public void gengxin(List<String> mList){
        // Stores the reference as given, so the adapter and the caller share one list.
        this.provinceBeanList = mList;
        notifyDataSetChanged();
    }

    /**
    * 加载本地图片
    * @param url
    * @return
    */
    public static Bitmap getLoacalBitmap(String url) {
    try {
        // Returns null when the file is missing; decodeStream itself returns null for data it
        // cannot decode.
        FileInputStream fis = new FileInputStream(url);
        return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

    } catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
    }
}


}
