/*
 * Drives the image GridView of AddGuanliTwoActivity: up to three picked paths, followed by an add
 * tile until three are present. Each cell becomes either an add tile, shown alone for an empty
 * list or right after the last image, or an image with a delete badge. Removing through the badge
 * edits the activity's picture list in place and re-installs it with gengxin, while the add tile
 * asks the activity for photo permission. All activity access goes through a SoftReference read at
 * bind and click time.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.AddGuanliTwoActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class ImageGridViewTwoAdapter extends BaseAdapter {
    private LayoutInflater inflater;  //视图容器
    private List<String> provinceBeanList;  //图片数据源
    private Context c;
    SoftReference<AddGuanliTwoActivity> softReference;


    public ImageGridViewTwoAdapter(AddGuanliTwoActivity activity, List<String> provinceBeanList) {
        this.provinceBeanList = provinceBeanList;
        softReference = new SoftReference<>(activity);
    }


    //gridview的长度
    @Override
    public int getCount() {
        // One cell more than the paths until the cap, e.g. 1 path gives 2 cells; 3 or more paths
        // give exactly one cell per path.
        if (provinceBeanList.size()<3){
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

        // A new cell is inflated only when none is recycled; otherwise the holder kept in the tag
        // is reused, and the branches below must undo state from its last use.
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

        // Registered fresh on each bind, so the removed index is this cell's current position in
        // the activity's picture list.
        viewHolder.iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先移除，再更新一次，点击之后，图片消失
                if (softReference.get().picture.size() > 0) {
                    softReference.get().picture.remove(position);
                    gengxin(softReference.get().picture);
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
            // The extra slot from getCount, e.g. position 2 when 2 paths exist, loads the add icon
            // through Glide.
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
            // Without this, an image cell recycled from an add slot would still open the
            // permission request.
            viewHolder.iv.setOnClickListener(null);
            viewHolder.iv.setClickable(false);
            Glide.with(softReference.get()).load(provinceBeanList.get(position)).into(viewHolder.iv);

        }

        return convertView;
    }



    //更新
    public void gengxin(List<String> mList){
        // Takes the list by reference, so the adapter and the activity share it.
        this.provinceBeanList = mList;
        notifyDataSetChanged();
    }


}
