/*
 * Grid adapter that shows images from a list of strings, sizes each cell as a square cut from the
 * given width and loads each picture with Glide. Tapping an image opens ImageLookActivity with the
 * tapped index and the whole list, using a shared-element transition on API 21 and above. Views
 * are recycled through a holder stored in each view's tag.
 */
package com.torvabex.top.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.ui.activity.ImageLookActivity;

import java.io.Serializable;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private List<String> provinceBeanList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Total width available to the grid, as passed in by the caller; cell sides are derived from
     * it.
     */
    private int width;

    public ProvinceAdapter(Context context,
                           List<String> provinceBeanList, int width) {
        this.provinceBeanList = provinceBeanList;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.width = width;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return provinceBeanList == null ? 0 : provinceBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return provinceBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gv_item, parent, false);
            holder.iv = convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
        // One to four images get half-width squares and five or more get third-width ones; e.g.
        // width 900 gives 450 for three images and 300 for five.
        if (provinceBeanList.size() == 1||provinceBeanList.size() == 2||provinceBeanList.size() == 3||provinceBeanList.size() == 4
        ){
            layoutParams.height = width/2;
            layoutParams.width = width/2;
            holder.iv.setLayoutParams(layoutParams);
        }else {
            layoutParams.width = width/3;
            layoutParams.height = width/3;
            holder.iv.setLayoutParams(layoutParams);
        }


        ImageView imageView = holder.iv;
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @TargetApi(21)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageLookActivity.class);
                intent.putExtra("position", position);
                // The list is cast to Serializable for the extra, so the caller must pass a
                // serializable List implementation such as ArrayList.
                intent.putExtra("list", (Serializable) provinceBeanList);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // makeSceneTransitionAnimation needs the context to be an Activity, and the
                    // shared element name "ivbtn" must match a view in the target screen.
                    ActivityUtils.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, imageView, "ivbtn").toBundle());
                } else {
                    ActivityUtils.startActivity(intent);
                }

            }
        });

        // The image loads on every bind, so a recycled view shows the picture for its new
        // position.
        Glide.with(context)
                .load(provinceBeanList.get(position))  //设置图片路径
                .into(holder.iv);


        return convertView;
    }

    class ViewHolder {
        ImageView iv;

    }
}
