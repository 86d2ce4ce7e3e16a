/*
 * Drives a selection list for GhDepartmentActivity from DepartmentBean rows in gh_department_item.
 * Type 1 rows show a department that opens another GhDepartmentActivity with its id, and all other
 * rows show a member with a checkbox. Checked state is read from and written to
 * App.staff_id_str_arr, so adapters on every nested screen work on the same selection. Tapping a
 * member row toggles its box and calls setview on the activity, which is reached through a
 * SoftReference. Member rows are also copied into yglist, and each bound checkbox is kept in
 * checkBoxSet.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.DepartmentBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.ghactivity.GhDepartmentActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GhDepartmentAdapter extends RecyclerView.Adapter<com.torvabex.top.recyclerview.base.ViewHolder> {
    SoftReference<GhDepartmentActivity> softReference;
    List<DepartmentBean> mlist;
    /**
     * Gains one StaffBean per bind of a member row, rebinds included, and nothing here clears it.
     */
    public List<StaffBean> yglist=new ArrayList<>();
    /**
     * Holds each member checkbox once by identity: a recycled box is added again but the set
     * ignores it, and boxes of rows that later show departments stay in it.
     */
    public Set<CheckBox> checkBoxSet=new HashSet<>();

    /**
     * The raw List is assigned unchecked, so an element that is not a DepartmentBean fails with
     * ClassCastException on bind.
     */
    public GhDepartmentAdapter(GhDepartmentActivity ghDepartmentActivity, List list) {
        softReference=new SoftReference<>(ghDepartmentActivity);
        this.mlist = list;
    }

    @Override
    public com.torvabex.top.recyclerview.base.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.gh_department_item, parent, false);
        return new com.torvabex.top.recyclerview.base.ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(com.torvabex.top.recyclerview.base.ViewHolder holder, final int position) {
        RelativeLayout rl_dep = holder.itemView.findViewById(R.id.rl_dep);
        RelativeLayout rl_content = holder.itemView.findViewById(R.id.rl_content);
        //部门
        if (mlist.get(position).getType()==1) {
            rl_dep.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
            tv_name.setText(mlist.get(position).getName());
            TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
            tv_num.setText(mlist.get(position).getNum());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a fresh instance of this same activity for the sub-department, so each
                    // tap goes one level deeper.
                    Intent intent = new Intent(softReference.get(), GhDepartmentActivity.class);
                    intent.putExtra("id", mlist.get(position).getId());
                    softReference.get().startActivity(intent);
                }
            });
            //成员
        } else {
            StaffBean bean = new StaffBean();
            bean.setUser_id(mlist.get(position).getUser_id());
            bean.setUser_avatar(mlist.get(position).getUser_avatar());
            bean.setUser_name(mlist.get(position).getUser_name());
            bean.setIs_dep_manage(mlist.get(position).getIs_dep_manage());
            bean.setName(mlist.get(position).getName());
            yglist.add(bean);
            rl_dep.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            ImageView iv_touxiang = holder.itemView.findViewById(R.id.iv_touxiang);
            if (mlist.get(position).getUser_avatar() != null) {
                Glide.with(softReference.get()).load(mlist.get(position).getUser_avatar()).apply(App.options).into(iv_touxiang);
            } else {
                Glide.with(softReference.get()).clear(iv_touxiang);
                iv_touxiang.setImageResource(R.mipmap.ic_avatar);
            }
            TextView tv_name1 = holder.itemView.findViewById(R.id.tv_yg_name);
            if (mlist.get(position).getUser_name() != null) {
                tv_name1.setText(mlist.get(position).getUser_name());
            } else {
                tv_name1.setText("");
            }
            TextView tv_bm = holder.itemView.findViewById(R.id.tv_bm);
            tv_bm.setText(mlist.get(position).getName());
            TextView tv_zg = holder.itemView.findViewById(R.id.tv_zg);
            if (mlist.get(position).getIs_dep_manage() == 0) {
                tv_zg.setVisibility(View.GONE);
            } else {
                tv_zg.setVisibility(View.VISIBLE);
            }
            CheckBox checkbox = holder.itemView.findViewById(R.id.checkbox);
            // Removing the old listener first matters, because otherwise setChecked below would
            // fire the listener of the row this box showed before and add or remove that row's
            // user id.
            checkbox.setOnCheckedChangeListener(null);
            // The box reflects App.staff_id_str_arr, not any field in the bean.
            checkbox.setChecked(App.staff_id_str_arr.contains(mlist.get(position).getUser_id()));
            checkBoxSet.add(checkbox);
            // A direct tap on the box updates the shared selection but does not call setview.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        App.staff_id_str_arr.remove(mlist.get(position).getUser_id());
                    } else {
                        App.staff_id_str_arr.add(mlist.get(position).getUser_id());
                    }
                }
            });
            // This is the same view as rl_content above, looked up again.
            RelativeLayout relativeLayout = holder.itemView.findViewById(R.id.rl_content);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the box; setChecked also runs the listener above, which updates
                    // App.staff_id_str_arr before the add or remove that follows.
                    if (checkbox.isChecked()) {
                        checkbox.setChecked(false);
                        App.staff_id_str_arr.remove(mlist.get(position).getUser_id());
                    } else {
                        checkbox.setChecked(true);
                        App.staff_id_str_arr.add(mlist.get(position).getUser_id());
                    }
                    // Runs after the shared selection has been updated, so the activity sees the
                    // new state.
                    softReference.get().setview();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Appends rows; null input only triggers a refresh.
     */
    public void updateList(List<DepartmentBean> newDatas) {
        if (newDatas != null) {
            mlist.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the rows, while App.staff_id_str_arr, yglist and checkBoxSet keep their contents.
     */
    public void remove() {
        if (mlist != null) {
            mlist.clear();
        }
        notifyDataSetChanged();
    }
}
