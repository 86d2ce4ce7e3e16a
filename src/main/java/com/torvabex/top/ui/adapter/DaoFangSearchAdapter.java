/*
 * Fills daofang_item rows from the search activity's list of visit records and lets each row's
 * button flip the record's visited state. The adapter keeps the activity's own list object.
 * updateList adds to the end of it and remove empties it, and both then redraw every row. The
 * button opens a centred confirm dialog. Its confirm action sends the token, the chosen status and
 * the record id to the search activity's mPresenter.setDaofang. The bean and the row stay as they
 * are until the list is refreshed.
 */
package com.torvabex.top.ui.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.DaofangBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.daofang.DaoFangSeachActivity;
import com.torvabex.top.utils.BottomDialogUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class DaoFangSearchAdapter extends RecyclerView.Adapter<ViewHolder> {

    List<DaofangBean> listBeans;
    /**
     * Holds the search activity softly; get() is used for inflation, as the dialog's context and
     * to reach mPresenter.
     */
    SoftReference<DaoFangSeachActivity> softReference;

    public DaoFangSearchAdapter(DaoFangSeachActivity daoFangSearchActivity, List<DaofangBean> listBeans) {
        this.listBeans = listBeans;
        this.softReference = new SoftReference<>(daoFangSearchActivity);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.daofang_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Every view is written on both paths of each check below, so recycled rows show no
        // leftover values.
        TextView iv_name = holder.itemView.findViewById(R.id.iv_name);

        TextView tv_phone = holder.itemView.findViewById(R.id.tv_phone);

        String mobile = listBeans.get(position).getMobile();
        // A non-empty mobile is shown through App.tuominmoblie; null or "" shows "--".
        if (mobile != null && !mobile.equals("")) {
            tv_phone.setText(App.tuominmoblie(mobile));
        } else {
            tv_phone.setText("--");
        }

        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        String surname = listBeans.get(position).getSurname();
        // The avatar shows the surname's first character. When the surname is null or empty, it
        // uses mobile's first character instead, or "--" when mobile is also null or empty.
        if (surname != null && !surname.equals("")) {
            tv_name.setText(surname);
            iv_name.setText(surname.substring(0, 1));
        } else {
            tv_name.setText("--");
            iv_name.setText(mobile != null && !mobile.equals("") ? mobile.substring(0, 1) : "--");
        }

        TextView tv_time = holder.itemView.findViewById(R.id.tv_dfsj);
        String date_time = listBeans.get(position).getDate_time();
        // An empty date_time is not caught here; only null shows "到访时间:--".
        if (date_time != null) {
            tv_time.setText("到访时间:" + date_time);
        } else {
            tv_time.setText("到访时间:--");
        }

        TextView tv_lxzg = holder.itemView.findViewById(R.id.tv_zg);
        String dep_manage_user_name = listBeans.get(position).getDep_manage_user_name();
        if (dep_manage_user_name != null) {
            tv_lxzg.setText("接待主管:" + dep_manage_user_name);
        } else {
            tv_lxzg.setText("接待主管:--");
        }

        TextView tv_lxyg = holder.itemView.findViewById(R.id.tv_tjyg);
        String staff_user_name = listBeans.get(position).getStaff_user_name();
        if (staff_user_name != null) {
            tv_lxyg.setText("提交员工:" + staff_user_name);
        } else {
            tv_lxyg.setText("提交员工:--");
        }

        //状态位
        Button btn = holder.itemView.findViewById(R.id.btn);
        TextView tv_df = holder.itemView.findViewById(R.id.tv_df);

        // Any confirm_visit other than 0 counts as visited; for example, 2 shows "已到访" on both the
        // button and the tag.
        if (listBeans.get(position).getConfirm_visit() == 0) {
            btn.setText("到访");
            btn.setBackgroundResource(R.drawable.btn_yuanjiao);
            tv_df.setText("未到访");
            tv_df.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.red));
            tv_df.setBackgroundResource(R.drawable.daofang_biaoqian);
        } else {
            btn.setText("已到访");
            tv_df.setText("已到访");
            tv_df.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.f9d9dad));
            tv_df.setBackgroundResource(R.drawable.daofang_biaoqian_two);
            btn.setBackgroundResource(R.drawable.daofang_biaoqian_three);
        }
        // Reads listBeans.get(position) at tap time instead of keeping the bean that was bound.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(softReference.get(), R.style.DialogTheme);
                final View inflate = LayoutInflater.from(softReference.get()).inflate(R.layout.dialog_item, null);

                TextView viewById = inflate.findViewById(R.id.title_tv);

                String status = "";

                // Worked case: a bean with confirm_visit 1 shows the withdraw prompt and sends
                // status "0".
                if (listBeans.get(position).getConfirm_visit() == 0) {
                    viewById.setText("您确定要修改为已到访状态？");
                    status = "1";
                } else {
                    viewById.setText("是否要撤回已到访状态？");
                    status = "0";
                }
                TextView tv_false = inflate.findViewById(R.id.tv_false);
                tv_false.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Anonymous listeners can capture only effectively final locals, and status is
                // assigned twice, so this copy is needed.
                String finalStatus = status;
                TextView tv_true = inflate.findViewById(R.id.tv_true);
                tv_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request carries "token" from App.token, the chosen status and the
                        // bean's id. The adapter does not update the bean or the row itself.
                        dialog.dismiss();
                        HashMap map = new HashMap<>();
                        map.put("token", App.token);
                        map.put("status", finalStatus);
                        map.put("id", listBeans.get(position).getId());
                        softReference.get().mPresenter.setDaofang(map);
                    }
                });
                BottomDialogUtil.DiaCenter(dialog, softReference.get(), inflate);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reflects the shared list directly, so it counts whatever the activity or updateList has
        // put there.
        return listBeans.size();
    }

    /**
     * Adds to the end of the existing list, so further pages accumulate. A null argument leaves
     * the list unchanged but still redraws.
     */
    public void updateList(List<DaofangBean> newDatas) {
        if (newDatas != null)
            listBeans.addAll(newDatas);

        notifyDataSetChanged();
    }

    /**
     * Empties the same list object the activity passed in, then redraws with zero rows.
     */
    public void remove() {
        if (listBeans != null)
            listBeans.clear();

        notifyDataSetChanged();

    }
}
