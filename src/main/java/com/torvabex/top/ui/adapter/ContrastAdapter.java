/*
 * Shows CollectOneBean products as comparison rows with amount, rate, cycle, save count, name and
 * a compare icon chosen by cart_status. Tapping a row opens ProductDetailActivity with the product
 * id, but only for status "1". Other statuses show a delisted message. Tapping the compare icon
 * sends a token/type/ids map and the row position to the activity presenter's SetPk. addPk stores
 * a new cart_status and, for one of the first ten rows being set to "0", resets the activity to
 * page 1, clears the list and calls initData to load it again. The activity's page, initData and
 * mPresenter are reached through the SoftReference.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.CollectOneBean;
import com.torvabex.top.ui.activity.ContrastActivity;
import com.torvabex.top.ui.activity.ProductDetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class ContrastAdapter extends RecyclerView.Adapter<ContrastAdapter.ViewHolder> {

    /**
     * The caller's own list, changed in place by updateList, remove, removeData and addPk.
     */
    List<CollectOneBean> list;
    SoftReference<ContrastActivity> context1;

    public ContrastAdapter(ContrastActivity context, List<CollectOneBean> dataList) {
        context1 = new SoftReference<>(context);
        list = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contrast_item_one, parent,
                false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The listener looks up list.get(position) at click time with the position from this bind.
        // removeData and addPk redraw all rows, so the listeners are rebound with current
        // positions.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status "1" opens the detail page. Any other value shows the
                // product-delisted message.
                if (list.get(position).getStatus().equals("1")) {
                    Intent intent = new Intent(context1.get(), ProductDetailActivity.class);
                    intent.putExtra("id", list.get(position).getProduct_id());
                    ActivityUtils.startActivity(intent);
                } else {
                    context1.get().showError("产品已下架！");
                }
            }
        });

        // Drops the last three characters of the quota and appends 万元, e.g. "30.000" becomes
        // "30万元". A shorter quota is shown as it is.
        String quota = list.get(position).getQuota();
        holder.edu_tv.setText((quota.length() >= 3 ? quota.substring(0, quota.length() - 3) : quota) + "万元");
        holder.lilv_tv.setText(list.get(position).getInterest_rate());
        holder.zouqi_tv.setText(list.get(position).getCycle());
        // The save count is followed by a people-saved label, e.g. 12 shows as "12人收藏".
        holder.liulanxiang_tv.setText(list.get(position).getCollect_num() + "人收藏");
        holder.name_id.setText(list.get(position).getName());

        // cart_status "1" shows the filled compare icon, and any other value shows the empty one.
        if (list.get(position).getCart_status().equals("1")) {
            holder.iv_pk.setImageResource(R.mipmap.but_duibi_blue);
        } else {
            holder.iv_pk.setImageResource(R.mipmap.but_duibi_kong);
        }
        holder.iv_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is always "1" and ids carries this one row's product id.
                HashMap map = new HashMap<>();
                map.put("token", App.token);
                map.put("type", "1");
                map.put("ids", list.get(position).getProduct_id());
                // The row position travels with the request alongside the map.
                context1.get().mPresenter.SetPk(map, position);
            }
        });
    }

    private boolean hasMore = true;

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 将新获取的数据更新到列表
     *
     * @param newDatas 新获取的数据
     * @param hasMore  是否还有更多
     */
    public void updateList(List<CollectOneBean> newDatas, boolean hasMore) {
        // A null newDatas leaves the rows unchanged but still stores hasMore and redraws.
        if (null != newDatas) {
            list.addAll(newDatas);
        }
        this.hasMore = hasMore;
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
     * Removing animates the row, then the full redraw rebinds the remaining rows with their
     * shifted positions. An out-of-range position throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);//删除动画
        notifyDataSetChanged();
    }

    /**
     * Example: addPk(3, "0") sets row 3's status, sets the activity page to 1, empties the list
     * and calls initData. addPk(12, "0") or any "1" call only redraws that one row.
     */
    public void addPk(int i, String cart_status) {
        list.get(i).setCart_status(cart_status);
        notifyItemChanged(i);
        if (i < 10 && cart_status.equals("0")) {
            context1.get().page = 1;
            remove();
            context1.get().initData();
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView edu_tv;
        TextView lilv_tv;
        TextView zouqi_tv;
        TextView liulanxiang_tv;
        LinearLayout ll_item;
        TextView name_id;
        TextView tuijian;
        ImageView iv_pk;
        /**
         * This field initializer runs after super(view) has set itemView, so the badge view is
         * found like the others.
         */
        ImageView iv_tuijian = itemView.findViewById(R.id.iv_tuijian);

        public ViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            edu_tv = view.findViewById(R.id.edu_tv);
            lilv_tv = view.findViewById(R.id.lilv_tv);
            zouqi_tv = view.findViewById(R.id.zouqi_tv);
            liulanxiang_tv = view.findViewById(R.id.liulanxiang_tv);
            name_id = view.findViewById(R.id.name_id);
            iv_pk = view.findViewById(R.id.iv_pk);
        }
    }
}
