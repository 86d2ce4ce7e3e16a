/*
 * Lists GuanliListBean contacts in telphone_item rows with a one-letter avatar, the mobile number,
 * the surname and a checkbox. Checked rows are tracked by id in the public idlist set rather than
 * in the views, so the selection survives scrolling and view recycling. After each checkbox change
 * the hosting DetailActivity, reached through a SoftReference, is notified through setinit.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.DetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通讯录
 */
public class DetailAdapter extends RecyclerView.Adapter<ViewHolder> {
    SoftReference<DetailActivity> softReference;
    public List<GuanliListBean> listBeans;
    /**
     * Ids of checked contacts; because this is a HashSet, two rows with the same id share one
     * checked state.
     */
    public Set<String> idlist=new HashSet<>();
    public DetailAdapter(DetailActivity workbenchFragment, List<GuanliListBean> listBeans) {
        softReference = new SoftReference<>(workbenchFragment);
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.telphone_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TextView iv_name = holder.itemView.findViewById(R.id.iv_name);
        // The avatar letter is the first character of the surname, or of the mobile number when
        // the surname is null or empty, and blank when both are null or empty.
        if (listBeans.get(position).getSurname() != null&&!listBeans.get(position).getSurname().equals("")) {
            iv_name.setText(listBeans.get(position).getSurname().substring(0,1));
        }else if (listBeans.get(position).getMobile() != null&&!listBeans.get(position).getMobile().equals("")) {
            iv_name.setText(listBeans.get(position).getMobile().substring(0,1));
        }else {
            iv_name.setText("");
        }

        //号码
        CheckBox checkbox=holder.itemView.findViewById(R.id.checkbox);
        TextView tv_mobile = holder.itemView.findViewById(R.id.tv_mobile);
        tv_mobile.setText(listBeans.get(position).getMobile());
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(listBeans.get(position).getSurname());
        // The listener is set before the checked state is restored below, so restoring can fire
        // it: binding a recycled, checked box to a row whose id is absent calls setChecked(false),
        // which removes that absent id again and still calls setinit.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Reads the id through the bind-time position, which is the row this view
                    // shows.
                    idlist.add(listBeans.get(position).getId());
                }else {
                    idlist.remove(listBeans.get(position).getId());
                }
                softReference.get().setinit();
            }
        });
        // Restores the box from idlist on each bind, so a recycled view shows the new row's state
        // and not the old one.
        if (idlist.contains(listBeans.get(position).getId())){
            checkbox.setChecked(true);
        }else {
            checkbox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }
    /**
     * Appends rows while the checked ids stay, so a reloaded contact with a known id shows as
     * checked again.
     */
    public void updateList(List<GuanliListBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }
        notifyDataSetChanged();
    }


    /**
     * Clears the rows but not idlist.
     */
    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }
        notifyDataSetChanged();
    }
}
