/*
 * Shows every DepartmentBean row as a department, with its name and count in department_item,
 * whatever its type. A tap opens DepartmentDetaolActivity with the row's id. The caller's list is
 * held directly, so updateList appends to it and remove clears it in place, each followed by a
 * full refresh.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.DepartmentBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.DepartmentDetaolActivity;

import java.util.List;

/**
 * 组织架构
 */
public class DepartmentAdapterTwo extends RecyclerView.Adapter<ViewHolder> {
    List<DepartmentBean> mlist;
    Context context;
    int DEPARTMENT;

    /**
     * The raw List is assigned unchecked, so an element that is not a DepartmentBean fails with
     * ClassCastException when bound.
     */
    public DepartmentAdapterTwo(Context context, List list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.department_item, parent, false);
        return new ViewHolder(context,view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TextView tv_name=holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(mlist.get(position).getName());
        TextView tv_num=holder.itemView.findViewById(R.id.tv_num);
        tv_num.setText(mlist.get(position).getNum());
        // The listener is reset on every bind, so a recycled view opens the id of the row it now
        // shows, read by the bind-time position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, DepartmentDetaolActivity.class);
                intent.putExtra("id",mlist.get(position).getId());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mlist.size();
    }
    /**
     * Null input is ignored, but a refresh still happens.
     */
    public void updateList(List<DepartmentBean> newDatas) {
        if (newDatas != null) {
            mlist.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    public void remove() {
        if (mlist != null) {
            mlist.clear();
        }
        notifyDataSetChanged();
    }
}
