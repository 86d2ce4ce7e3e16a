/*
 * Fills dataku_item rows with DataKuBean names for DatakuTwoActivity. The download icon hands the
 * tapped item's url and name to that activity's initPermission. The adapter appends to and clears
 * the list object it was given, and it clears the public idlist set on remove. Unlike
 * DatakuAdapter, binding never touches ll_detail, so that section keeps whatever visibility the
 * layout gives it.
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
import com.torvabex.top.ui.activity.DatakuTwoActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DatakuTwoAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<DataKuBean> listBeans;
    SoftReference<DatakuTwoActivity> softReference;

    /**
     * Public id set; here only remove touches it, clearing it together with the list.
     */
    public Set<String> idlist = new HashSet<>();

    public DatakuTwoAdapter(DatakuTwoActivity datakuActivity, List<DataKuBean> list) {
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
        // Uses the bound position at tap time to look up url and name in the list.
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                softReference.get().initPermission(listBeans.get(position).getUrl(), listBeans.get(position).getName());
            }
        });
    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void updateList(List<DataKuBean> newDatas) {
        // Appends to the activity's list; a null argument only redraws.
        if (newDatas != null) listBeans.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void remove() {
        if (listBeans != null) listBeans.clear();
        if (idlist != null) idlist.clear();
        notifyDataSetChanged();

    }

}
