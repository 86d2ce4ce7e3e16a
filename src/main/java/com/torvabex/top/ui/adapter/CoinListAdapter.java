/*
 * Shows a list of CoinLisBean redemption records, one row each with courier number, picture, name,
 * redemption time, points cost and status. The activity is held through a SoftReference and
 * supplies the Glide context, the clipboard service and the toast-like showError messages. A row's
 * copy button puts its courier number on the system clipboard. updateList appends to the list
 * passed to the constructor and remove empties it, each followed by a full redraw.
 */
package com.torvabex.top.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.bean.CoinLisBean;
import com.torvabex.top.ui.activity.integra.CoinListctivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class CoinListAdapter extends RecyclerView.Adapter<CoinListAdapter.ViewHolder> {

    /**
     * The caller's own list object, so updateList and remove also change the caller's list.
     */
    List<CoinLisBean> list;
    /**
     * softReference.get() is dereferenced without a null check during binding and clicks, so the
     * activity must stay reachable while rows are shown.
     */
    SoftReference<CoinListctivity> softReference;
    ClipboardManager myClipboard;
    private ClipData myClip;

    public CoinListAdapter(CoinListctivity context, List<CoinLisBean> dataList) {
        softReference = new SoftReference<>(context);
        list = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coinlist_item, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.courier_number_tv.setText(list.get(position).getCourier_number());
        // The Glide load is tied to the activity and fills iv_pic from the record's picture value.
        Glide.with(softReference.get())
                .load(list.get(position).getPic())
                .into(holder.iv_pic);
        holder.tv_name.setText(list.get(position).getName());
        // The date gets a redemption-time label in front, and the points value gets a points unit
        // after it, e.g. 200 shows as "200积分".
        holder.data_tv.setText("兑换时间:" + list.get(position).getDate());
        holder.consume_points_tv.setText(list.get(position).getConsume_points() + "积分");
        holder.staus.setText(list.get(position).getStatus());

        holder.copy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares the displayed text, so a row showing the no-tracking-number
                // placeholder reports that text and copies nothing.
                if (holder.courier_number_tv.getText().toString().equals("暂无单号")) {
                    softReference.get().showError("暂无单号");
                    return;
                }
                // The clipboard is looked up on each click from the activity, and the clip holds
                // the same text shown in courier_number_tv.
                myClipboard = (ClipboardManager) softReference.get().
                        getSystemService(Context.CLIPBOARD_SERVICE);
                myClip = ClipData.newPlainText("text", holder.courier_number_tv.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                // showError carries the copied-successfully message as well as errors.
                softReference.get().showError("复制成功");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 将新获取的数据更新到列表
     *
     * @param newDatas      新获取的数据
     */
    public void updateList(List<CoinLisBean> newDatas, boolean hasMore) {
        // A null newDatas adds nothing but still redraws, e.g. 10 rows plus 10 new ones gives 20
        // rows.
        if (null != newDatas) {
            list.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * 清除列表
     */
    public void remove() {
        if (null != list) {
            //清除列表
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once per inflated row so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView courier_number_tv;
        ImageView iv_pic;
        TextView tv_name;
        TextView data_tv;
        TextView staus;
        TextView consume_points_tv;
        Button copy_tv;
        public ViewHolder(View view) {
            super(view);
            courier_number_tv = view.findViewById(R.id.courier_number_tv);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_name = view.findViewById(R.id.tv_name);
            data_tv = view.findViewById(R.id.data_tv);
            consume_points_tv = view.findViewById(R.id.consume_points_tv);
            staus = view.findViewById(R.id.staus);
            copy_tv = view.findViewById(R.id.copy_tv);
        }
    }
}
