/*
 * Lists the mobile and surname of each DataDetailBean in datadetail_item rows. It works on the
 * list object the activity passed in. updateList appends to that list, and remove clears both the
 * list and the public idlist set; each is followed by a full redraw.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.DataDetailBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.DataDetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataDetailAdapter extends RecyclerView.Adapter<ViewHolder> {

    public List<DataDetailBean> listBeans;
    SoftReference<DataDetailActivity> softReference;

    /**
     * Public set of ids; within this adapter it is only emptied, by remove.
     */
    public Set<String> idlist = new HashSet<>();

    public DataDetailAdapter(DataDetailActivity dataDetailActivity, List<DataDetailBean> listBeans) {
        softReference = new SoftReference<>(dataDetailActivity);
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.datadetail_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Rows carry no listeners; binding only copies two strings from the bean at this position.
        TextView tv_mobile = holder.itemView.findViewById(R.id.tv_mobile);
        tv_mobile.setText(listBeans.get(position).getMobile());

        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(listBeans.get(position).getSurname());

    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void updateList(List<DataDetailBean> newDatas) {
        // Appends to the activity's list; a null argument only redraws.
        if (newDatas != null) listBeans.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void remove() {
        if (listBeans != null) listBeans.clear();
        // idlist is cleared together with the list, so no ids outlive the rows they belonged to.
        if (idlist != null) idlist.clear();
        notifyDataSetChanged();

    }

}
