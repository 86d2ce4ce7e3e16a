/*
 * Binds staff rows for StaffActivityTwo and lets the user pick staff by user id. Picks are kept in
 * setid, and every bind restores the check state from that set. Tapping rl_content, or ll_view
 * when job_status is 2, toggles a row's pick and then writes the result straight into the
 * activity's select-all checkbox and tv_num fields. In every mode except 2, ll_view instead opens
 * StaffDetailActivity with the row's user id. The manager marker starts from is_dep_manage but is
 * overridden whenever parent_id is non-empty.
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
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.StaffActivityTwo;
import com.torvabex.top.ui.activity.department.StaffDetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StaffAdaterTwo extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Fetched with get() for inflation, for Glide and for the activity's public checkbox and
     * tv_num fields. Those fields must be initialized before any row is tapped.
     */
    SoftReference<StaffActivityTwo> softReference;
    public List<StaffBean> list;
    /**
     * 0 shows the detail area. 2 shows the checkbox and turns ll_view into a pick toggle. Any
     * other value hides both and makes ll_view open the detail screen.
     */
    int job_status;


    public StaffAdaterTwo(StaffActivityTwo softReference, List<StaffBean> list, int job_status) {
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
     * User ids of picked rows. Because every bind reads from this set, a pick survives scrolling
     * and rebinding. remove() leaves the set intact, so a user id that returns through updateList
     * shows as picked again.
     */
    public Set<String> setid = new HashSet<String>();

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView ivhead = holder.itemView.findViewById(R.id.iv_touxiang);
        Glide.with(softReference.get()).load(list.get(position).getUser_avatar()).apply(App.options).into(ivhead);
        CheckBox check = holder.itemView.findViewById(R.id.checkbox);

        // No checked-change listener exists in this adapter, so restoring the state here cannot
        // feed back into setid.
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
            // A missing department hides the view instead of showing placeholder text.
            tv_bm.setVisibility(View.GONE);
        }
        TextView tv_zg = holder.itemView.findViewById(R.id.tv_zg);

        if (list.get(position).getIs_dep_manage() == 0) {
            tv_zg.setVisibility(View.GONE);
        } else {
            tv_zg.setVisibility(View.VISIBLE);
        }
        // A non-empty parent_id overrides the is_dep_manage result. Example: parent_id 7 with
        // user_id 7 shows the marker with the fixed label, while parent_id 7 with user_id 9 hides
        // it even when is_dep_manage is 1. A null or empty parent_id keeps the earlier decision.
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


        // Active in every mode, including the modes where the checkbox itself is hidden.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checkbox's current state, not setid, decides which way the toggle goes.
                if (check.isChecked()) {
                    check.setChecked(false);
                    setid.remove(list.get(position).getUser_id());
                } else {
                    check.setChecked(true);
                    setid.add(list.get(position).getUser_id());
                }

                // Select-all mirrors a size match. With 5 rows, picking the fifth checks it, and
                // dropping any one so the count falls back to 4 unchecks it.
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
            // In pick mode the ll_view area repeats the same toggle and sync as rl_content.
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
                    // Started with plain startActivity, so no result comes back to the host.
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
     * Appends to the existing rows. Null input only triggers the refresh.
     */
    public void updateList(List<StaffBean> newDatas) {
        if (newDatas != null) {
            this.list.addAll(newDatas);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Clears only the rows. The picks in setid remain.
     */
    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }


}
