/*
 * Binds ranking rows (PaihangbangBean) for PaihangbangActivity. Each row shows the name,
 * department, a Glide-loaded avatar, the sort value, and one call statistic chosen by the
 * activity's type field. Tapping a row opens TelPhoneDetailActivity with the bean as an extra. The
 * list passed to the constructor is stored as is and changed in place. updateList notifies the
 * activity's mHeaderAndFooterWrapper rather than this adapter.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.bean.PaihangbangBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.PaihangbangActivity;
import com.torvabex.top.ui.activity.TelPhoneDetailActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class PhoneListAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Soft reference to the host activity. Inflation, Glide, the type field and navigation all
     * dereference it.
     */
    SoftReference<PaihangbangActivity> softReference;
    List<PaihangbangBean> list;

    public PhoneListAdapter(PaihangbangActivity softReference, List<PaihangbangBean> list) {
        this.softReference = new SoftReference<PaihangbangActivity>(softReference);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(softReference.get()).inflate(R.layout.paihangbang_item, parent, false);
        return new ViewHolder(softReference.get(), inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getUser_name());
        TextView tv_fenzu = holder.itemView.findViewById(R.id.tv_fenzu);
        tv_fenzu.setText(list.get(position).getDep_name());
        TextView tv_thnum = holder.itemView.findViewById(R.id.tv_thnum);
        // Types 1, 2 and 3 select call count, total call time and effective call time. Any other
        // type leaves whatever text the recycled view already had.
        if (softReference.get().type == 1) {//通话次数
            tv_thnum.setText(list.get(position).getCall_num());
        } else if (softReference.get().type == 2) {//通话时长
            tv_thnum.setText(list.get(position).getTotal_call_time());
        } else if (softReference.get().type == 3) {//有效通话时长
            tv_thnum.setText(list.get(position).getTotal_effective_call_time());
        }
        ImageView iv_touxiang = holder.itemView.findViewById(R.id.iv_touxiang);
        Glide.with(softReference.get()).load(list.get(position).getUser_avatar()).into(iv_touxiang);
        TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
        tv_num.setText(list.get(position).getSort());
        if (position == list.size() && position > 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_banyuanjiao_bottom_10dp);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//跳转详情
                Intent intent = new Intent(softReference.get(), TelPhoneDetailActivity.class);
                // The bean is passed as an extra, so PaihangbangBean must be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("bean", list.get(position));
                softReference.get().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends to the shared list. A null argument still triggers the refresh.
     */
    public void updateList(List<PaihangbangBean> newDatas) {
        if (newDatas != null) {
            list.addAll(newDatas);
        }
        // Refreshes through the activity's wrapper adapter, which means the activity must have set
        // mHeaderAndFooterWrapper before this is called.
        softReference.get().mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Clears the list object received in the constructor, so the caller that passed it in sees it
     * emptied too.
     */
    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }
}
