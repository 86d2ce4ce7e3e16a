/*
 * Lists staff for picking inside a BaseActivity. Each row shows an avatar loaded through Glide
 * with App.options, the user name, the department name and a manager badge, and the checkbox and
 * detail area are hidden. Tapping a row opens no screen. Instead it packs the member's user_id and
 * user_name into an Intent, sets that as the activity's result with code 1, and finishes the
 * activity, which hands the choice back to the screen that started it. updateList and remove grow
 * or empty the shared list.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.StaffDetailActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class UngroupStaffAdapter extends RecyclerView.Adapter<ViewHolder> {
    List<StaffBean> list = new ArrayList<>();
    TextView tv_num;
    SoftReference<BaseActivity> softReference;

    public UngroupStaffAdapter(BaseActivity activity, List<StaffBean> data) {
        softReference = new SoftReference<>(activity);
        list = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.satff_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        /**
         * 用户头像
         */
        ImageView iv_touxiang = holder.itemView.findViewById(R.id.iv_touxiang);
        // Glide is bound to the activity from the SoftReference, so the load follows that
        // activity's lifecycle.
        Glide.with(softReference.get()).load(list.get(position).getUser_avatar()).apply(App.options).into(iv_touxiang);
        /**
         * 是否选中
         */

        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.GONE);
        /**
         * 用户名
         */
        TextView tv_yg_name = holder.itemView.findViewById(R.id.tv_yg_name);
        // A null user name clears the text the recycled view already had.
        if (list.get(position).getUser_name() != null) {
            tv_yg_name.setText(list.get(position).getUser_name());
        } else {
            tv_yg_name.setText("");
        }
        /**
         * 部门名称
         */
        TextView tv_bm = holder.itemView.findViewById(R.id.tv_bm);
        // A null name likewise clears the previous department text.
        if (list.get(position).getName() != null) {
            tv_bm.setText(list.get(position).getName());
        } else {
            tv_bm.setText("");
        }

        View ll_detail = holder.itemView.findViewById(R.id.ll_detail);
        ll_detail.setVisibility(View.GONE);

        /**
         * 部门主管
         */
       TextView tv_zg = holder.itemView.findViewById(R.id.tv_zg);
        // An is_dep_manage of 0 hides the manager badge; any other value shows it.
        if (list.get(position).getIs_dep_manage() == 0) {
            tv_zg.setVisibility(View.GONE);
        } else {
            tv_zg.setVisibility(View.VISIBLE);
        }


        holder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Intent names StaffDetailActivity but only carries the result extras back to
                // the caller together with result code 1.
                Intent intent = new Intent(softReference.get(), StaffDetailActivity.class);
                intent.putExtra("user_id",list.get(position).getUser_id());
                intent.putExtra("name",list.get(position).getUser_name());
                softReference.get().setResult(1,intent);
                // Finishing right after setResult closes the picker and delivers the result to the
                // calling screen.
                softReference.get().finish();


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<StaffBean> newDatas) {
        if (newDatas != null) {
            list.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given view in tv_num.
     */
    public void setText(TextView textView) {

        this.tv_num = textView;
    }


}
