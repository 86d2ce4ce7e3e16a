/*
 * Shows StaffBean entries in satff_item rows for a DepWorkDetailActivity, filling an avatar
 * through Glide, two text fields and a hidden checkbox from each bean. The activity is held
 * through a SoftReference. It serves as the Context for inflation, image loading and intents, and
 * it receives remove_yg when a row's delete icon is tapped. That tap also records the row index in
 * posit, and remove_del later removes the entry at that index, so remove_del relies on a delete
 * tap having come first. updateList appends and remove clears, and each is followed by a full
 * refresh.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.DepWorkDetailActivity;
import com.torvabex.top.ui.activity.department.StaffDetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DepWorkAdapterAdater extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Every use calls get() on this reference to reach the hosting activity.
     */
    SoftReference<DepWorkDetailActivity> softReference;
    /**
     * This is the caller's list object itself, and updateList, remove and remove_del change it in
     * place, so the caller sees the same edits.
     */
    public List<StaffBean> list;
    public Set<String> setid = new HashSet<>();
    /**
     * Index of the row whose delete icon was tapped last; the click handler writes it and
     * remove_del reads it.
     */
    int posit = 0;
    TextView tv_num;

    public DepWorkAdapterAdater(DepWorkDetailActivity workbenchFragment, List<StaffBean> list) {

        softReference = new SoftReference<>(workbenchFragment);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.satff_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView iv_touxiang = holder.itemView.findViewById(R.id.iv_touxiang);
        Glide.with(softReference.get()).load(list.get(position).getUser_avatar()).apply(App.options).into(iv_touxiang);

        CheckBox checkbox = holder.itemView.findViewById(R.id.checkbox);
        // The box stays hidden, but its checked state is still set from isIscheck on every bind.
        checkbox.setVisibility(View.GONE);
        if (list.get(position).isIscheck()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        TextView tv_name = holder.itemView.findViewById(R.id.tv_yg_name);
        // A null name is shown as empty text, so a recycled row never keeps the previous row's
        // name.
        if (list.get(position).getUser_name() != null) {
            tv_name.setText(list.get(position).getUser_name());
        } else {
            tv_name.setText("");
        }
        TextView tv_bm = holder.itemView.findViewById(R.id.tv_bm);
        if (list.get(position).getName() != null) {
            tv_bm.setText(list.get(position).getName());
        } else {
            tv_bm.setText("");
        }

        TextView tv_zg = holder.itemView.findViewById(R.id.tv_zg);
        // tv_zg is always hidden in this list, whatever the bean holds.
        tv_zg.setVisibility(View.GONE);
        ImageView del_iv = holder.itemView.findViewById(R.id.del_iv);
        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time index is stored before the activity is asked to remove this user
                // id; for example, tapping the row at index 3 sets posit to 3, and a later
                // remove_del drops list entry 3.
                posit = position;
                softReference.get().remove_yg(list.get(position).getUser_id());
            }
        });
        holder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(softReference.get(), StaffDetailActivity.class);
                intent.putExtra("id", list.get(position).getUser_id());
                softReference.get().startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * New entries go after the existing ones; null input is ignored but the refresh still happens.
     */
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
     * Removes the entry at posit and redraws all rows; posit keeps its value, so a second call
     * removes whatever now sits at that index.
     */
    public void remove_del() {
        if (list != null) {
            list.remove(posit);
        }
        notifyDataSetChanged();
    }

    public void setText(TextView textView){
        tv_num=textView;
    }
}
