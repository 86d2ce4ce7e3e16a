/*
 * Binds staff search results for StaffActivityTwoSeach into rows and lets the user pick staff by
 * user id. Picks live in setid, and every bind sets the checkbox from that set, so the selection
 * holds across view recycling. Tapping rl_content, or ll_view in mode 2, flips a row's pick and
 * then pushes the new state to the activity's select-all checkbox and tv_num count. Outside mode
 * 2, ll_view opens StaffDetailActivity for the row's user id. updateList and remove change the
 * rows and then refresh the whole list.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.StaffActivityTwoSeach;
import com.torvabex.top.ui.activity.department.StaffDetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StaffSeachAdaterTwo extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The search activity is fetched with get() each time it is used. Row click handlers write to
     * its public checkbox and tv_num fields, so both must exist before a tap.
     */
    SoftReference<StaffActivityTwoSeach> softReference;
    public List<StaffBean> list;
    /**
     * Mode 0 shows the detail area, and mode 2 shows the checkbox and makes ll_view toggle picks.
     * Every other value hides both and makes ll_view open the detail screen.
     */
    int job_status;


    public StaffSeachAdaterTwo(StaffActivityTwoSeach softReference, List<StaffBean> list, int job_status) {
        this.softReference = new SoftReference<>(softReference);
        this.list = list;
        this.job_status = job_status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.satff_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    /**
     * User ids of the picked rows. This set is the only selection record: binding reads from it,
     * the click handlers update it, and remove() does not clear it.
     */
    public Set<String> setid = new HashSet<String>();

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView ivhead = holder.itemView.findViewById(R.id.iv_touxiang);
        // Loaded without applying App.options, so Glide's default request options apply to this
        // avatar.
        Glide.with(softReference.get()).load(list.get(position).getUser_avatar()).into(ivhead);
        CheckBox check = holder.itemView.findViewById(R.id.checkbox);

        // Binding only reads setid. With no checked-change listener attached, setting the state
        // here changes nothing else.
        if (setid.contains(list.get(position).getUser_id())) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        TextView tv_yg_name = holder.itemView.findViewById(R.id.tv_yg_name);
        if (list.get(position).getUser_name() != null) {
            tv_yg_name.setText(list.get(position).getUser_name());
        } else {
            tv_yg_name.setText("");
        }
        TextView tv_bm = holder.itemView.findViewById(R.id.tv_bm);
        if (list.get(position).getName() != null) {
            tv_bm.setText(list.get(position).getName());
            tv_bm.setVisibility(View.VISIBLE);
        } else {
            // When the bean has no department name, the department view is hidden rather than
            // showing placeholder text.
            tv_bm.setVisibility(View.GONE);
        }
        TextView tv_zg = holder.itemView.findViewById(R.id.tv_zg);

        if (list.get(position).getIs_dep_manage() == 0) {
            tv_zg.setVisibility(View.GONE);
        } else {
            tv_zg.setVisibility(View.VISIBLE);
        }
        // When parent_id is non-empty, it decides the marker instead of is_dep_manage. A matching
        // user_id shows the fixed label, and any other user_id hides the marker. Example:
        // parent_id 3 with user_id 3 shows it, while parent_id 3 with user_id 4 hides it.
        if ((list.get(position).getParent_id() != null) && (!list.get(position).getParent_id().equals(""))) {
            if (list.get(position).getParent_id().equals(list.get(position).getUser_id())) {
                tv_zg.setVisibility(View.VISIBLE);
                tv_zg.setText("管理员");
            } else {
                tv_zg.setVisibility(View.GONE);
            }
        }


        if (job_status == 0) {
            holder.itemView.findViewById(R.id.ll_detail).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.ll_detail).setVisibility(View.GONE);
        }

        RelativeLayout rl_content = holder.itemView.findViewById(R.id.rl_content);


        // Works in every mode, even when the checkbox is hidden. The box's current state picks
        // whether the user id is added or removed.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (check.isChecked()) {
                    check.setChecked(false);
                    setid.remove(list.get(position).getUser_id());
                } else {
                    check.setChecked(true);
                    setid.add(list.get(position).getUser_id());
                }

                // Compares counts only. With 4 rows, a fourth pick checks select-all, and any
                // removal unchecks it again.
                if (setid.size() == list.size()) {
                    softReference.get().checkbox.setChecked(true);
                } else {
                    softReference.get().checkbox.setChecked(false);
                }
                softReference.get().tv_num.setText("" + setid.size());

            }
        });

        if (job_status == 2) {
            check.setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.fangchan_iv).setVisibility(View.GONE);
            // Pick mode gives the ll_view area the same toggle-and-sync behaviour as rl_content.
            holder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (check.isChecked()) {
                        check.setChecked(false);
                        setid.remove(list.get(position).getUser_id());
                    } else {
                        check.setChecked(true);
                        setid.add(list.get(position).getUser_id());
                    }
                    if (setid.size() == list.size()) {
                        softReference.get().checkbox.setChecked(true);
                    } else {
                        softReference.get().checkbox.setChecked(false);
                    }
                    softReference.get().tv_num.setText("" + setid.size());
                }
            });
        } else {
            check.setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(softReference.get(), StaffDetailActivity.class);
                    intent.putExtra("id", list.get(position).getUser_id());
                    // Launched without a request code, so the host receives no result on return.
                    softReference.get().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Adds the new rows after the current ones. A null argument just refreshes.
     */
    public void updateList(List<StaffBean> newDatas) {
        if (newDatas != null) {
            this.list.addAll(newDatas);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Removes all rows. The picks kept in setid are left untouched.
     */
    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }


}
