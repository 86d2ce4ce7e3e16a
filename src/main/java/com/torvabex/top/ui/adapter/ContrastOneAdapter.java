/*
 * Binds ProductListBean items into item_home rows for the comparison screen. Only category_id "1"
 * rows get full content: a tap opening ProductDetailActivity, a recommendation badge chosen by
 * fraction, name, amount, rate, cycle, captions, a certification icon and tag chips in a
 * FlowLayout. Other categories have their click, texts and tags blanked. Every row gets a compare
 * icon from cart_status, and tapping it sends a SetPk request through the ContrastActivity
 * presenter. updateList appends to the shared list, remove clears it, and addPk can reset the
 * activity to page 1 and reload it through initData.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.ProductListBean;
import com.torvabex.top.ui.activity.ContrastActivity;
import com.torvabex.top.ui.activity.ProductDetailActivity;
import com.torvabex.top.utils.FlowLayout;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class ContrastOneAdapter extends RecyclerView.Adapter<ContrastOneAdapter.ViewHolder> {

    /**
     * The caller's own list, changed in place by updateList, remove and addPk.
     */
    List<ProductListBean> homeBeans;
    /**
     * Held strongly and used to build the detail Intent and to inflate tag views. The activity
     * members are reached only through softReference.
     */
    Context mcontent;
    SoftReference<ContrastActivity> softReference;
    public ContrastOneAdapter(Context context, List<ProductListBean> dataList, ContrastActivity contrastActivity) {
        mcontent = context;
        homeBeans = dataList;
        softReference = new SoftReference<>(contrastActivity);
    }


    /**
     * Returns the default type, so every row uses the single item_home layout.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (homeBeans.get(position).getCategory_id().equals("1")) {
            // The id is read at bind time, so a tap opens the product this row was bound to.
            String id = homeBeans.get(position).getId();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontent, ProductDetailActivity.class);
                    intent.putExtra("id", id);
                    ActivityUtils.startActivity(intent);
                }
            });
            // fraction must not be null, because a switch on a null String throws
            // NullPointerException. Matching is on the exact text, so "3.0" shows tab_tuijian_3
            // while "3" or "4.5" hides the badge.
            String fraction = homeBeans.get(position).getFraction();
            // The badge is made visible first because a reused row may have been hidden by the
            // default branch earlier.
            holder.iv_tuijian.setVisibility(View.VISIBLE);
            switch (fraction) {
                case "1.0":
                    holder.iv_tuijian.setImageResource(R.mipmap.tab_tuijian_1);
                    break;
                case "2.0":
                    holder.iv_tuijian.setImageResource(R.mipmap.tab_tuijian_2);
                    break;
                case "3.0":
                    holder.iv_tuijian.setImageResource(R.mipmap.tab_tuijian_3);
                    break;
                case "4.0":
                    holder.iv_tuijian.setImageResource(R.mipmap.tab_tuijian_4);
                    break;
                case "5.0":
                    holder.iv_tuijian.setImageResource(R.mipmap.tab_tuijian_5);
                    break;
                default:
                    holder.iv_tuijian.setVisibility(View.GONE);
                    break;
            }

            holder.name_id.setText(homeBeans.get(position).getName());
            // Drops the last three characters of the quota and appends 万元, e.g. "30.000" becomes
            // "30万元". A shorter quota is shown as it is.
            String quota = homeBeans.get(position).getQuota();
            holder.edu_tv.setText((quota.length() >= 3 ? quota.substring(0, quota.length() - 3) : quota) + "万元");
            holder.lilv_tv.setText(homeBeans.get(position).getInterest_rate());
            holder.zouqi_tv.setText(homeBeans.get(position).getCycle());

            // The captions (amount, monthly rate, cycle) are set on every category 1 bind.
            holder.text_edu_tv.setText("额度");
            holder.text_lilv_tv.setText("月利率");
            holder.text_zouqi_tv.setText("周期");

            // An is_attestation of 0 hides the certification icon. Any other value shows it.
            if (homeBeans.get(position).getIs_attestation() == 0) {
                holder.renzheng_iv.setVisibility(View.GONE);
            } else {
                holder.renzheng_iv.setVisibility(View.VISIBLE);
            }


            // Existing tag views are removed before this row's tags are added, one TextView per
            // tag inflated from activity_popular_search. An empty tag list adds none.
            if (holder.mSearchHistoryFl != null) {
                holder.mSearchHistoryFl.removeAllViews();
            }
            // Each tag is cast to String, so non-String elements in tag_arr throw
            // ClassCastException. Example: two tags add two chips to the FlowLayout.
            if (homeBeans.get(position).getTag_arr().size() > 0) {
                for (int i = 0; i < homeBeans.get(position).getTag_arr().size(); i++) {
                    final TextView view = (TextView) LayoutInflater.from(mcontent).inflate(R.layout.activity_popular_search, holder
                            .mSearchHistoryFl, false);
                    view.setText((String) homeBeans.get(position).getTag_arr().get(i));
                    holder.mSearchHistoryFl.addView(view);
                }
            }
        } else {
            // A row reused from a category 1 product drops that product's click, name, figures
            // and tags.
            holder.itemView.setOnClickListener(null);
            holder.name_id.setText("");
            holder.edu_tv.setText("");
            holder.lilv_tv.setText("");
            holder.zouqi_tv.setText("");
            holder.mSearchHistoryFl.removeAllViews();
        }
        // The compare icon is set for every category. Only "1" shows it filled.
        if (homeBeans.get(position).getCart_status().equals("1")) {
            holder.iv_pk.setImageResource(R.mipmap.but_duibi_blue);
        } else {
            holder.iv_pk.setImageResource(R.mipmap.but_duibi_kong);
        }
        holder.iv_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the app-wide token, a fixed type "1" and this row's product
                // id.
                HashMap map = new HashMap<>();
                map.put("token", App.token);
                map.put("type", "1");
                map.put("ids", homeBeans.get(position).getId());
                // The bound position goes with the request, and the activity is taken from the
                // SoftReference at click time.
                softReference.get().mPresenter.SetPk(map, position);
            }
        });
    }

    private boolean hasMore = true;

    @Override
    public int getItemCount() {
        return homeBeans.size();
    }

    /**
     * 将新获取的数据更新到列表
     *
     * @param newDatas 新获取的数据
     * @param hasMore  是否还有更多
     */
    public void updateList(List<ProductListBean> newDatas, boolean hasMore) {
        // A null newDatas leaves the list as it is but still stores hasMore and redraws every row.
        if (null != newDatas) {
            homeBeans.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * 清除列表
     */
    public void remove() {
        // Clears the shared list in place, so the caller's list is emptied too.
        if (null != homeBeans) {
            //清除列表
            homeBeans.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Example: addPk(2, "0") updates row 2, sets page to 1, clears all rows and calls initData.
     * addPk(15, "0") or addPk(2, "1") only redraws row 2.
     */
    public void addPk(int i, String cart_status) {
        homeBeans.get(i).setCart_status(cart_status);
        notifyItemChanged(i);
        if (i < 10 && cart_status.equals("0")) {
            softReference.get().page = 1;
            remove();
            softReference.get().initData();
            notifyDataSetChanged();
        }
    }

    /**
     * Each row's views are looked up once per inflated row and reused across binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_tuijian;
        TextView name_id;
        TextView edu_tv;
        FlowLayout mSearchHistoryFl;
        TextView tuijian;
        TextView lilv_tv;
        TextView zouqi_tv;
        ImageView renzheng_iv;
        TextView text_edu_tv;
        TextView text_lilv_tv;
        TextView text_zouqi_tv;
        ImageView iv_pk;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_tuijian = itemView.findViewById(R.id.iv_tuijian);
            name_id = itemView.findViewById(R.id.name_id);
            edu_tv = itemView.findViewById(R.id.edu_tv);
            lilv_tv = itemView.findViewById(R.id.lilv_tv);
            zouqi_tv = itemView.findViewById(R.id.zouqi_tv);
            renzheng_iv = itemView.findViewById(R.id.renzheng_iv);
            // The FlowLayout with id flowlayout holds the tag chips added during binding.
            mSearchHistoryFl = itemView.findViewById(R.id.flowlayout);
            text_edu_tv = itemView.findViewById(R.id.text_edu_tv);
            text_lilv_tv = itemView.findViewById(R.id.text_lilv_tv);
            text_zouqi_tv = itemView.findViewById(R.id.text_zouqi_tv);
            iv_pk = itemView.findViewById(R.id.iv_pk);

        }
    }
}
