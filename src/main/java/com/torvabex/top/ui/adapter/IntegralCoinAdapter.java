/*
 * Shows redeemable shop items in a RecyclerView with name, point value and picture, and sets each
 * item's button from two status strings. point_status is checked first: "1" greys the button with
 * an insufficient-points label. Otherwise quantity_status "1" greys it with a restocking label,
 * and anything else shows the active redeem button. Tapping a row opens ShopActivity with the item
 * id only when both statuses are "0", starting it for a result on IntegralCoinActivity, which is
 * held through a SoftReference.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.bean.IntegralCoinBean;
import com.torvabex.top.ui.activity.integra.IntegralCoinActivity;
import com.torvabex.top.ui.activity.integra.ShopActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class IntegralCoinAdapter extends RecyclerView.Adapter<IntegralCoinAdapter.ViewHolder> {

    List<IntegralCoinBean> list;
    /**
     * Supplies the Glide context, the resources for colors and the activity that starts
     * ShopActivity.
     */
    SoftReference<IntegralCoinActivity> softReference;

    public IntegralCoinAdapter(IntegralCoinActivity activity, List<IntegralCoinBean> list) {
        softReference = new SoftReference<>(activity);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integra_coin_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name_tv.setText(list.get(position).getName());
        holder.jinbi_tv.setText(list.get(position).getValue_points());
        Glide.with(softReference.get()).load(list.get(position).getPic()).into(holder.iv_image);


        // Because this check runs first, an item with both statuses "1" shows the
        // insufficient-points label, not the restocking one.
        if (list.get(position).getPoint_status().equals("1")) {
            holder.ll_btn.setBackgroundResource(R.drawable.bg_shop_btn_item_false);
            holder.btn_tv.setText("积分不足");
            holder.btn_tv.setTextColor(softReference.get().getResources().getColor(R.color.text_959595));
            holder.btn_iv.setVisibility(View.GONE);
        } else {

            if (list.get(position).getQuantity_status().equals("1")) {
                holder.ll_btn.setBackgroundResource(R.drawable.bg_shop_btn_item_false);
                holder.btn_tv.setText("补货中");
                holder.btn_tv.setTextColor(softReference.get().getResources().getColor(R.color.text_959595));
                holder.btn_iv.setVisibility(View.GONE);
            } else {
                // Every branch sets background, label, color and icon visibility, so a recycled
                // holder carries nothing over from its previous item.
                holder.ll_btn.setBackgroundResource(R.drawable.bg_shop_btn_item);
                holder.btn_tv.setText("立即兑换");
                holder.btn_tv.setTextColor(softReference.get().getResources().getColor(R.color.bg_85736));
                holder.btn_iv.setVisibility(View.VISIBLE);

            }

        }

        // The click re-reads the raw statuses rather than the button state, and does nothing
        // unless both are exactly "0".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getQuantity_status().equals("0") && list.get(position).getPoint_status().equals("0")) {
                    Intent intent = new Intent(softReference.get(), ShopActivity.class);
                    intent.putExtra("id", list.get(position).getId());
                    // Request code 1 lets IntegralCoinActivity tell this result apart in its
                    // onActivityResult.
                    softReference.get().startActivityForResult(intent, 1);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Appends the new page to the shared list; null leaves the list unchanged but still refreshes.
     */
    public void updateList(List<IntegralCoinBean> newDatas, boolean hasMore) {
        if (newDatas != null) {
            list.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so the caller's list reference is cleared too.
     */
    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image, btn_iv;
        TextView name_tv, jinbi_tv, btn_tv;
        LinearLayout ll_btn;


        public ViewHolder(View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            jinbi_tv = itemView.findViewById(R.id.jinbi_tv);
            iv_image = itemView.findViewById(R.id.iv_image);
            ll_btn = itemView.findViewById(R.id.ll_btn);
            btn_tv = itemView.findViewById(R.id.btn_tv);
            btn_iv = itemView.findViewById(R.id.btn_iv);
        }
    }
}
