/*
 * Shows log entries as time and content rows in a RecyclerView for LogInfoActivity. Rows use the
 * shared base ViewHolder, built with the activity taken from a SoftReference. updateList appends
 * entries to the public listBeans, and remove clears both listBeans and the idlist set before
 * redrawing.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.LogInfoBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.LogInfoActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogInfoAdapter extends RecyclerView.Adapter<ViewHolder> {


    public List<LogInfoBean> listBeans;

    /**
     * A public set of id strings; remove empties it together with the list.
     */
    public Set<String> idlist = new HashSet<>();


    SoftReference<LogInfoActivity> softReference;

    public LogInfoAdapter(LogInfoActivity activity, List<LogInfoBean> listBeans) {
        softReference = new SoftReference<>(activity);
        this.listBeans = listBeans;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(softReference.get()).inflate(R.layout.log_item, parent, false);
        ViewHolder holder = new ViewHolder(softReference.get(), itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Both text views are looked up on each bind rather than cached in the holder.
        TextView time_msg = holder.itemView.findViewById(R.id.time_tv);
        TextView content = holder.itemView.findViewById(R.id.tv_content);

        time_msg.setText(listBeans.get(position).getTime_msg());
        content.setText(listBeans.get(position).getContent());


    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }


    /**
     * Adds to the end; a null page leaves the list unchanged but still refreshes.
     */
    public void updateList(List<LogInfoBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }
        if (idlist != null) {
            idlist.clear();
        }
        notifyDataSetChanged();
    }

}
