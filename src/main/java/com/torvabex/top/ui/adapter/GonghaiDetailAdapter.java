/*
 * Shows GonghaiDetailBean rows, each with a surname, a level label and a checkbox, and keeps the
 * selection in step between the rows and the hosting GongHaiDetailActivity. A tick is recorded
 * both in the row's bean through setIscheck and in the activity's listid id collection, and the
 * checked-change listener does this bookkeeping. A row click toggles the checkbox so that the same
 * listener runs. After each change the activity's checkbox is ticked once listid holds as many ids
 * as there are rows, and its number_check text shows the count.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.GonghaiDetailBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.ghactivity.GongHaiDetailActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class GonghaiDetailAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<GonghaiDetailBean> listBeans;
    Context context;
    /**
     * Every callback reaches the activity's listid, checkbox and number_check through this
     * reference's get().
     */
    SoftReference<GongHaiDetailActivity> softReference;

    public GonghaiDetailAdapter(GongHaiDetailActivity context, List<GonghaiDetailBean> listBeans) {
        this.listBeans = listBeans;
        softReference = new SoftReference<GongHaiDetailActivity>(context);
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
        // Detaching the listener first matters for recycled holders: the old listener captured
        // another row's position, and setChecked below would otherwise fire it and add or remove
        // that row's id.
        checkBox.setOnCheckedChangeListener(null);
        if (listBeans.get(position).isIscheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps each id in listid only once, so the size comparison
                    // below counts rows rather than clicks.
                    if (!(softReference.get().listid.contains(listBeans.get(position).getId()))) {
                        softReference.get().listid.add(listBeans.get(position).getId());
                    }

                    listBeans.get(position).setIscheck(true);
                } else {
                    softReference.get().listid.remove(listBeans.get(position).getId());
                    listBeans.get(position).setIscheck(false);
                    softReference.get().checkbox.setChecked(false);
                }
                // Example: with 4 rows and 4 ids in listid the activity's checkbox is ticked; at 3
                // of 4 it is left as it was.
                if (softReference.get().listid.size() == listBeans.size()) {
                    softReference.get().checkbox.setChecked(true);
                }
                softReference.get().number_check.setText(softReference.get().listid.size() + "");

            }
        });
        name_tv.setText(listBeans.get(position).getSurname());
        level_tv.setText("客户等级:" + listBeans.get(position).getKey_categories());
        // Toggling the checkbox here fires the checked-change listener, which updates the bean,
        // listid and the count text.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                    softReference.get().checkbox.setChecked(false);
                }
                if (softReference.get().listid.size() == listBeans.size()) {
                    softReference.get().checkbox.setChecked(true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Appends to the current rows instead of replacing them; a null argument adds nothing but the
     * view is still refreshed.
     */
    public void updateList(List<GonghaiDetailBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }

        notifyDataSetChanged();
    }

    /**
     * Only the rows are cleared here; listid and the activity's count text are left as they are.
     */
    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }
        notifyDataSetChanged();
    }
}
