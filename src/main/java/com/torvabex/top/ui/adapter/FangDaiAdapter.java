/*
 * Shows FangDaiBean rows in fang_dai_item, writing five values from each bean into five text
 * views. A nested holder looks the views up once when a row is created, so binding only sets text.
 * The list is held as given, and no method of the adapter changes it.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.FangDaiBean;

import java.util.List;

public class FangDaiAdapter extends RecyclerView.Adapter<FangDaiAdapter.ViewHolder> {
    List<FangDaiBean> mlist;
    Context mcontext;
    int type;

    public FangDaiAdapter(Context context, List<FangDaiBean> list) {
        mcontext = context;
        mlist = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without attaching it.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.fang_dai_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.benjin_tv.setText(mlist.get(position).getBeanjin());
        holder.lixi_tv.setText(mlist.get(position).getLixi());
        holder.qishu_tv.setText(mlist.get(position).getQishu());
        holder.yuegong_tv.setText(mlist.get(position).getYuegong());
        holder.shengyubenjin_tv.setText(mlist.get(position).getShengyubenjin());

    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Caches the five views of the inflated row, so onBindViewHolder makes no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView shengyubenjin_tv;
        TextView qishu_tv;
        TextView yuegong_tv;
        TextView benjin_tv;
        TextView lixi_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            shengyubenjin_tv = itemView.findViewById(R.id.shengyubenjin_tv);
            qishu_tv = itemView.findViewById(R.id.qishu_tv);
            yuegong_tv = itemView.findViewById(R.id.yuegong_tv);
            benjin_tv = itemView.findViewById(R.id.benjin_tv);
            lixi_tv = itemView.findViewById(R.id.lixi_tv);
        }
    }
}
