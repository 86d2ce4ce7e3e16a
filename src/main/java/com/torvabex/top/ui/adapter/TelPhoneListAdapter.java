/*
 * Binds ranked call-statistics rows from PhonelistBean. Rank, avatar, name and group come straight
 * from the bean. The value column and the prefixed _str text depend on the host
 * TelPhoneListActivity: its s_title picks which of four metric pairs is shown, and its type picks
 * the text color. Both fields are read fresh on every bind.
 */
package com.torvabex.top.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.bean.PhonelistBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.TelPhoneListActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class TelPhoneListAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Holds the host, whose type and s_title fields are read through get() on each bind.
     */
    SoftReference<TelPhoneListActivity> softReference;
    List<PhonelistBean> list;

    public TelPhoneListAdapter(TelPhoneListActivity softReference, List<PhonelistBean> list) {
        this.softReference = new SoftReference<>(softReference);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.tel_phone_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //排名
        TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
        tv_num.setText(list.get(position).getSort());
        //头像
        ImageView imageView = holder.itemView.findViewById(R.id.iv_touxiang);
        Glide.with(softReference.get()).load(list.get(position).getUser_avatar()).into(imageView);
        //名字
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getUser_name());
        //分组
        TextView tv_fenzu = holder.itemView.findViewById(R.id.tv_fenzu);
        tv_fenzu.setText(list.get(position).getDep_name());
        //数值
        TextView tv_one = holder.itemView.findViewById(R.id.tv_one);
        //差值
        TextView tv_cz = holder.itemView.findViewById(R.id.tv_cz);
        // Type 2 gets one color and any other value gets the other. Both branches set a color, so
        // a recycled row never keeps the previous row's color.
        int type = softReference.get().type;
        if (type==2){
            tv_cz.setTextColor(Color.parseColor("#28CBA6"));
        }else {
            tv_cz.setTextColor(Color.parseColor("#F56C6C"));
        }
        // Each of the four title cases fills the value column from a staff_total getter and puts a
        // fixed label before the matching _str getter. A title that matches no case leaves both
        // texts as the recycled view had them.
        switch (softReference.get().s_title){
            case "总通话数量":
                tv_one.setText(list.get(position).getStaff_total_call_num());
                tv_cz.setText("目标差值"+list.get(position).getStaff_call_num_str());
                break;
            case "总通话时长":
                tv_one.setText(list.get(position).getStaff_total_call_time());
                tv_cz.setText("目标差值"+list.get(position).getStaff_call_time_str());
                break;
            case "总有效通话数量":
                tv_one.setText(list.get(position).getStaff_total_effective_call_num());
                tv_cz.setText("目标差值"+list.get(position).getStaff_effective_call_num_str());
                break;
            case "总有效通话时长":
               tv_one.setText(list.get(position).getStaff_total_effective_call_time());
               tv_cz.setText("目标差值"+list.get(position).getStaff_effective_call_time_str());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to the existing rows. Null input only triggers the refresh.
     */
    public void updateList(List<PhonelistBean> newDatas) {
        if (newDatas != null) {
            this.list.addAll(newDatas);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Clears the list in place, and that list is the same object passed to the constructor, so the
     * caller's list is emptied too.
     */
    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }
}
