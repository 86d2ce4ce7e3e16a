/*
 * Lists DataKuBean names in dataku_item rows. Each row has a download icon that passes the item's
 * url and name to the activity's initPermission. The list is the activity's own object. updateList
 * appends to it, and remove clears it along with the public idlist set; each is followed by a full
 * redraw.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.DataKuBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.DatakuActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatakuAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<DataKuBean> listBeans;
    SoftReference<DatakuActivity> softReference;

    /**
     * Public id set; in this adapter only remove touches it.
     */
    public Set<String> idlist = new HashSet<>();

    public DatakuAdapter(DatakuActivity datakuActivity, List<DataKuBean> list) {
        softReference = new SoftReference<>(datakuActivity);
        this.listBeans = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.dataku_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(listBeans.get(position).getName());

        ImageView iv_down = holder.itemView.findViewById(R.id.iv_down);
        // Position is captured, so url and name are read from the list when the icon is tapped,
        // not when the row is bound.
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                softReference.get().initPermission(listBeans.get(position).getUrl(), listBeans.get(position).getName());
            }
        });


        // The detail section is hidden on every bind, so no row in this list ever shows it.
        View ll_deatail = holder.itemView.findViewById(R.id.ll_detail);
        ll_deatail.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void updateList(List<DataKuBean> newDatas) {
        // A null argument leaves the list unchanged but still redraws.
        if (newDatas != null) listBeans.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void remove() {
        if (listBeans != null) listBeans.clear();
        if (idlist != null) idlist.clear();
        notifyDataSetChanged();

    }

}
