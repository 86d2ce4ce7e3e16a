/*
 * Shows the customers of one pool as rows with a surname, a level label, a masked mobile number
 * and a checkbox, and tracks which of them are ticked for GongHaiDetailTwoActivity. Both the
 * checkbox and the whole row carry click listeners that set the bean's ischeck flag and add or
 * remove the row's id in the activity's listid. The same listeners tick the activity's checkbox
 * when listid holds as many ids as there are rows and untick it otherwise, update the number_check
 * count and log listid. updateList appends rows, and remove clears both the rows and the
 * selection.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.GonghaiDetailBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.ghactivity.GongHaiDetailTwoActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

//公海单个客户详情
public class GonghaiDetailTwoAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<GonghaiDetailBean> listBeans = new ArrayList<>();
    Context context;
    /**
     * Callbacks read and write the activity's listid, checkbox and number_check through get().
     */
    SoftReference<GongHaiDetailTwoActivity> softReference;

    public GonghaiDetailTwoAdapter(GongHaiDetailTwoActivity context, List<GonghaiDetailBean> listBeans) {
        this.listBeans = listBeans;
        softReference = new SoftReference<GongHaiDetailTwoActivity>(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.gonghai_detail_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView name_tv = holder.itemView.findViewById(R.id.name_tv);
        TextView level_tv = holder.itemView.findViewById(R.id.tv_dengji);
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        // Only click listeners are attached below, and setChecked does not trigger them, so
        // restoring the state of a recycled view needs no listener detach.
        if (listBeans.get(position).isIscheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        name_tv.setText(listBeans.get(position).getSurname());
        // A null or empty level shows as "无", so the label never ends in a bare colon.
        if (listBeans.get(position).getKey_categories() == null || listBeans.get(position).getKey_categories().equals("")) {
            level_tv.setText("客户等级:无");
        } else {
            level_tv.setText("客户等级:" + listBeans.get(position).getKey_categories());
        }
        TextView tv_phone = holder.itemView.findViewById(R.id.tv_phone);
        // The mobile number passes through App.tuominmoblie before it is shown.
        tv_phone.setText(App.tuominmoblie(listBeans.get(position).getMobile()));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when onClick runs, so isChecked() here
                // is the new state and the setChecked calls only confirm it.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(false);

                    listBeans.get(position).setIscheck(false);
                    softReference.get().listid.remove(listBeans.get(position).getId());
                } else {
                    checkBox.setChecked(true);
                    listBeans.get(position).setIscheck(true);
                    // Skipping ids already present keeps listid free of duplicates, which the size
                    // comparison below depends on.
                    if (!(softReference.get().listid.contains(listBeans.get(position).getId()))) {
                        softReference.get().listid.add(listBeans.get(position).getId());
                    }

                }

                // Example: 5 rows with 4 ids selected leaves the activity's checkbox unticked;
                // ticking the fifth makes the sizes equal and ticks it.
                if (softReference.get().listid.size() == listBeans.size()) {
                    softReference.get().checkbox.setChecked(true);
                } else {
                    softReference.get().checkbox.setChecked(false);
                }

                softReference.get().number_check.setText(softReference.get().listid.size() + "");
                LogUtils.e(softReference.get().listid.toString());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click does not toggle the checkbox on its own, so here isChecked() is the
                // old state and the branch flips it by hand, mirroring the checkbox listener
                // above.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);

                    listBeans.get(position).setIscheck(false);
                    softReference.get().listid.remove(listBeans.get(position).getId());
                } else {
                    checkBox.setChecked(true);
                    listBeans.get(position).setIscheck(true);
                    if (!(softReference.get().listid.contains(listBeans.get(position).getId()))) {
                        softReference.get().listid.add(listBeans.get(position).getId());
                    }
                }
                if (softReference.get().listid.size() == listBeans.size()) {
                    softReference.get().checkbox.setChecked(true);
                } else {
                    softReference.get().checkbox.setChecked(false);
                }
                softReference.get().number_check.setText(softReference.get().listid.size() + "");
                LogUtils.e(softReference.get().listid.toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Appends rather than replaces; a null list adds nothing but the view is still refreshed.
     */
    public void updateList(List<GonghaiDetailBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }

        notifyDataSetChanged();
    }

    /**
     * This clears the constructor's list object in place, which also empties the caller's copy.
     * The ticks of the removed rows go with them.
     */
    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }
        softReference.get().listid.clear();
        // With listid now empty, the activity's count text reads "0".
        softReference.get().number_check.setText(softReference.get().listid.size() + "");
        notifyDataSetChanged();
    }
}
