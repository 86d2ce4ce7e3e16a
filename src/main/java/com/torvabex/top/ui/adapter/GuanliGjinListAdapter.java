/*
 * Shows a list of GualiDetailBean records in a RecyclerView, in one of three layouts picked by the
 * mode field type: 0 for follow-up records, 1 for commission records, and any other value for
 * product cards. getItemViewType turns the mode into a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills that layout's views from the record at the given
 * position. Tapping a follow-up row stores its position in p and opens AddGenjinActivity for a
 * result, and gengxin later writes the edited fields back into the record at p. updateList, remove
 * and removeData change the shared list, redraw it and copy its new size into num.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.bean.GualiDetailBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.AddGenjinActivity;
import com.torvabex.top.ui.activity.YongjinTwoActivity;
import com.torvabex.top.utils.FlowLayout;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 展示列表页面
 */
public class GuanliGjinListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The activity is held softly, and every inflate and activity start calls get(), which returns
     * null once the activity has been collected.
     */
    SoftReference<BaseActivity> softReference;
    /**
     * The constructor keeps the caller's list reference, so appends, clears and removals made here
     * also change the caller's list.
     */
    List<GualiDetailBean> list;
    /**
     * Display mode: 0 means follow-up records, 1 means commission records, and any other value
     * means product cards.
     */
    public int type;
    /**
     * Set only by updateList, remove and removeData to the list size after the change; the
     * constructor leaves it at 0.
     */
    public int num;
    /**
     * Position of the most recently tapped follow-up row; gengxin reads it to find the record to
     * update.
     */
    public int p;
    /**
     * Set to the first record's content whenever row 0 is bound in mode 0.
     */
    public String copy;

    public GuanliGjinListAdapter(BaseActivity mainActivity, List<GualiDetailBean> guanliDetailBeans, int type) {
        softReference = new SoftReference<>(mainActivity);
        this.list = guanliDetailBeans;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("onCreateViewHolder", "onCreateViewHolder");
        View view;
        // A view type of 0 comes only from mode 0; for any other view type the mode is checked
        // again, so mode 1 gets the commission layout and every other mode gets the product card.
        if (viewType == 0) {
            view = LayoutInflater.from(softReference.get()).inflate(R.layout.guanli_detail_item, parent, false);
        } else {
            if (type == 1) {
                view = LayoutInflater.from(softReference.get()).inflate(R.layout.yongjin_two_item, parent, false);
            } else {
                view = LayoutInflater.from(softReference.get()).inflate(R.layout.item_home, parent, false);
            }
        }
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.i("onBindViewHolder", "onBindViewHolder");
        // Any exception while binding is caught and printed, so a bad record leaves its row partly
        // filled instead of crashing the list.
        try {
            if (type == 0) {
                if (position == 0) {
                    //用来保存 客户内容
                    copy = list.get(0).getContent();
                }
                holder.itemView.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is recorded before the launch so that gengxin, called after
                        // the result comes back, updates the row that was tapped.
                        p = position;
                        Intent intent = new Intent(softReference.get(), AddGenjinActivity.class);
                        intent.putExtra("cus_id", list.get(position).getUser_customization_id());
                        intent.putExtra("id", list.get(position).getId());
                        intent.putExtra("bean", list.get(position));
                        // The second record's content is passed as "copy" only when there are at
                        // least two records.
                        if (list.size() > 1) {
                            intent.putExtra("copy", list.get(1).getContent());
                        }
                        intent.putExtra("position", position);
                        // Request code 2 identifies this launch when the result returns to the
                        // activity.
                        softReference.get().startActivityForResult(intent, 2);
                    }
                });
                TextView tvDay = holder.itemView.findViewById(R.id.tv_day);
                TextView tvDate = holder.itemView.findViewById(R.id.tv_date);
                TextView tvGjr = holder.itemView.findViewById(R.id.tv_gjr);
                tvGjr.setText("跟进人:" + list.get(position).getStaff_user_name());
                String followDate = list.get(position).getFollow_date();
                // For a value shaped yyyy-MM-dd, the last two characters give the day and the
                // first seven give year and month; a value shorter than seven characters throws,
                // and the outer catch handles it.
                String day = followDate.substring((followDate.length() - 2), followDate.length());
                tvDate.setText(followDate.substring(0, 7));
                tvDay.setText(day);
                TextView tvContent = holder.itemView.findViewById(R.id.tv_content);
                tvContent.setText(list.get(position).getContent());
                // Rows are recycled, so the title must be hidden explicitly on every row other
                // than 0, not only shown on row 0.
                if (position == 0) {//第一项是最新的跟进
                    holder.itemView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
                }
                ImageView tvDel = holder.itemView.findViewById(R.id.del_iv);
                // The delete icon is shown only when App.role_type is 1 or 2, and hidden for every
                // other role.
                if (App.role_type == 1 || App.role_type == 2) {
                    tvDel.setVisibility(View.VISIBLE);
                    tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    tvDel.setVisibility(View.GONE);
                }
            } else if (type == 1) {//佣金界面
                TextView tvDay = holder.itemView.findViewById(R.id.tv_day);
                TextView tvDate = holder.itemView.findViewById(R.id.tv_date);
                String successTime = list.get(position).getSuccess_time();
                // A null or empty success time leaves the day and date views as they were.
                if (successTime != null && !successTime.equals("")) {
                    String day = successTime.substring((successTime.length() - 2), successTime.length());
                    tvDate.setText(successTime.substring(0, 7));
                    tvDay.setText(day);
                }
                TextView tvCje = holder.itemView.findViewById(R.id.tv_cje);
                // The transaction amount is shown in 万元 and the commission in 元.
                tvCje.setText(list.get(position).getTransaction_amount() + "万元");
                TextView tvYj = holder.itemView.findViewById(R.id.tv_yj);
                tvYj.setText(list.get(position).getCommission() + "元");
                TextView tvCjfa = holder.itemView.findViewById(R.id.tv_cjfa);
                // A null or empty plan is shown as "--" after the label.
                if (list.get(position).getTransaction_plan() != null && !list.get(position).getTransaction_plan().equals("")) {
                    tvCjfa.setText("成交方案：" + list.get(position).getTransaction_plan());
                } else {
                    tvCjfa.setText("成交方案：--");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the commission detail for this record's id without waiting for a
                        // result.
                        Intent intent = new Intent(softReference.get(), YongjinTwoActivity.class);
                        intent.putExtra("id", list.get(position).getId());
                        softReference.get().startActivity(intent);
                    }
                });
            } else {
                TextView text_edu_tv = holder.itemView.findViewById(R.id.text_edu_tv);
                TextView text_lilv_tv = holder.itemView.findViewById(R.id.text_lilv_tv);
                TextView text_zouqi_tv = holder.itemView.findViewById(R.id.text_zouqi_tv);
                list.get(position).getId();
                ImageView iv_tuijian = holder.itemView.findViewById(R.id.iv_tuijian);
                TextView name_id = holder.itemView.findViewById(R.id.name_id);
                TextView edu_tv = holder.itemView.findViewById(R.id.edu_tv);
                TextView lilv_tv = holder.itemView.findViewById(R.id.lilv_tv);
                TextView zouqi_tv = holder.itemView.findViewById(R.id.zouqi_tv);
                ImageView renzheng_iv = holder.itemView.findViewById(R.id.renzheng_iv);
                FlowLayout mFlowLayout = holder.itemView.findViewById(R.id.flowlayout);
                try {
                    String fraction = list.get(position).getFraction();
                    // The fraction string maps to a rank: "5.0" gives 0 and image tab_tuijian_5,
                    // down to "1.0", which gives 4 and tab_tuijian_1. Any other string keeps -1
                    // and hides the icon, while a null fraction throws and is caught by the inner
                    // catch.
                    int rank = -1;
                    switch (fraction) {
                        case "5.0": {
                            rank = 0;
                            break;
                        }
                        case "4.0": {
                            rank = 1;
                            break;
                        }
                        case "3.0": {
                            rank = 2;
                            break;
                        }
                        case "2.0": {
                            rank = 3;
                            break;
                        }
                        case "1.0": {
                            rank = 4;
                            break;
                        }
                    }
                    switch (rank) {
                        case 0: {
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_5);
                            break;
                        }
                        case 1: {
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_4);
                            break;
                        }
                        case 2: {
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_3);
                            break;
                        }
                        case 3: {
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_2);
                            break;
                        }
                        case 4: {
                            iv_tuijian.setImageResource(R.mipmap.tab_tuijian_1);
                            break;
                        }
                        default: {
                            iv_tuijian.setVisibility(View.GONE);
                            break;
                        }
                    }
                    holder.itemView.findViewById(R.id.iv_pk).setVisibility(View.GONE);
                    name_id.setText(list.get(position).getName());
                    edu_tv.setText("￥" + list.get(position).getQuota() + "万");
                    lilv_tv.setText(list.get(position).getInterest_rate());
                    zouqi_tv.setText(list.get(position).getCycle());
                    if (list.get(position).getIs_attestation() == 0) {
                        //不认证
                        renzheng_iv.setVisibility(View.GONE);
                    } else {
                        //认证
                        renzheng_iv.setVisibility(View.VISIBLE);
                    }
                    // Recycled rows still hold the previous record's tags, so they are cleared
                    // before this record's tags are added.
                    mFlowLayout.removeAllViews();
                    if (list.get(position).getTag_arr().size() > 0) {
                        for (int i = 0; i < list.get(position).getTag_arr().size(); i++) {
                            // Each tag gets its own TextView inflated from
                            // activity_popular_search, with attachment off so that addView does
                            // the adding.
                            TextView mEndTab = (TextView) LayoutInflater.from(softReference.get()).inflate(R.layout.activity_popular_search, mFlowLayout, false);
                            mEndTab.setText((String) list.get(position).getTag_arr().get(i));
                            mFlowLayout.addView(mEndTab);
                        }

                    }
                    text_edu_tv.setText("额度");
                    text_lilv_tv.setText("月利率");
                    text_zouqi_tv.setText("周期");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on the mode, never on position, so every row in one adapter
        // shares one layout.
        int type1;
        if (type == 0) {
            type1 = 0;
        } else if (type == 1) {//佣金界面
            type1 = 1;
        } else {
            type1 = 2;
        }
        return type1;
    }

    @Override
    public int getItemCount() {
        // Logs the size each time RecyclerView asks for the item count.
        Log.i("getItemCount", "getItemCount" + list.size());
        return list.size();
    }

    /**
     * 刷新
     */
    public void updateList(List<GualiDetailBean> items, int type) {
        // Items are appended, not swapped in; a null argument only triggers a redraw and updates
        // num and the mode.
        if (items != null)
            list.addAll(items);
        notifyDataSetChanged();
        num = list.size();
        this.type = type;
    }

    /**
     * 刷新
     */
    public void remove() {
        // Clears every row, after which num becomes 0.
        if (list != null)
            list.clear();
        notifyDataSetChanged();
        num = list.size();
    }

    /**
     * 删除某条记录刷新
     */
    public void removeData(int position) {
        // The position must be within the list; an out-of-range index throws to the caller, since
        // nothing here catches it.
        list.remove(position);
        notifyDataSetChanged();
        num = list.size();
    }

    /**
     * 更新跟进记录
     */
    public void gengxin(GualiDetailBean guanliDetailBeans) {
        // Copies the follow date, content, next follow date and visit date onto the record at p,
        // then redraws the whole list.
        list.get(p).setFollow_date(guanliDetailBeans.getFollow_date());
        list.get(p).setContent(guanliDetailBeans.getContent());
        list.get(p).setNext_follow_date(guanliDetailBeans.getNext_follow_date());
        list.get(p).setVisit_date(guanliDetailBeans.getVisit_date());
        notifyDataSetChanged();
    }
}
