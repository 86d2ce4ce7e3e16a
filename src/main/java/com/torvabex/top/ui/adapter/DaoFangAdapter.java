/*
 * Shows visit records in a list and lets the user toggle each record's visited state. The adapter
 * works on the list object the activity passed in. updateList appends to it and remove clears it,
 * and each is followed by a full redraw. onBindViewHolder fills every daofang_item row, with
 * fallbacks for missing fields, and wires its status button to a confirmation dialog. Confirming
 * sends the token, the new status and the record id to the activity's mPresenter.setDaofang. The
 * adapter leaves the bean unchanged, so the row keeps showing its old state until the list is
 * reloaded.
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
import com.torvabex.top.ui.activity.daofang.DaoFangListActivity;
import com.torvabex.top.utils.BottomDialogUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class DaoFangAdapter extends RecyclerView.Adapter<ViewHolder> {

    List<DaofangBean> listBeans;
    /**
     * get() supplies the activity as the context for inflating rows and dialogs, and as the owner
     * of mPresenter.
     */
    SoftReference<DaoFangListActivity> softReference;

    public DaoFangAdapter(DaoFangListActivity daoFangListActivity, List<DaofangBean> listBeans) {
        this.listBeans = listBeans;
        this.softReference = new SoftReference<>(daoFangListActivity);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.daofang_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Each field below is set in both branches of its check, so a recycled row keeps nothing
        // from the item it showed before.
        TextView iv_name = holder.itemView.findViewById(R.id.iv_name);

        TextView tv_phone = holder.itemView.findViewById(R.id.tv_phone);

        String mobile = listBeans.get(position).getMobile();
        // Null and empty mobile both show "--"; any other value is passed through App.tuominmoblie
        // before it is displayed.
        if (mobile != null && !mobile.equals("")) {
            tv_phone.setText(App.tuominmoblie(mobile));
        } else {
            tv_phone.setText("--");
        }

        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        String surname = listBeans.get(position).getSurname();
        // The avatar letter is the first character of the surname. With no surname it falls back
        // to the first character of mobile, or "-" when mobile is null or empty too.
        if (surname != null && !surname.equals("")) {
            tv_name.setText(surname);
            iv_name.setText(surname.substring(0, 1));
        } else {
            tv_name.setText("--");
            iv_name.setText(mobile != null && !mobile.equals("") ? mobile.substring(0, 1) : "-");
        }

        TextView tv_time = holder.itemView.findViewById(R.id.tv_dfsj);
        String date_time = listBeans.get(position).getDate_time();
        // Only null falls back here: an empty date_time shows "到访时间:" with nothing after it.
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

        // 0 means not visited; any other value, such as 1 or 2, takes the visited branch.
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
        // The listener captures position, not the bean, so the bean at that index is read again
        // when the button is tapped.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(softReference.get(), R.style.DialogTheme);
                final View inflate = LayoutInflater.from(softReference.get()).inflate(R.layout.dialog_item, null);

                TextView viewById = inflate.findViewById(R.id.title_tv);

                String status = "";

                // The dialog offers the opposite state: confirm_visit 0 gives status "1", and
                // anything else gives "0".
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
                // status is assigned more than once, so the anonymous listener below can only
                // capture this copy, which is never reassigned.
                String finalStatus = status;
                TextView tv_true = inflate.findViewById(R.id.tv_true);
                tv_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes first, then the request map is built and handed to the
                        // presenter.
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
        // Counts the shared list, so the count changes as soon as updateList or remove alters that
        // list.
        return listBeans.size();
    }

    /**
     * Appends rather than replaces; a null argument only triggers a redraw. Call remove first to
     * replace the contents.
     */
    public void updateList(List<DaofangBean> newDatas) {
        if (newDatas != null)
            listBeans.addAll(newDatas);

        notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place, so the activity's own reference to it is emptied too.
     */
    public void remove() {
        if (listBeans != null)
            listBeans.clear();

        notifyDataSetChanged();

    }
}
