/*
 * Holds PaihangbangBean entries for a TonghuaActivity and inflates a paihangbang_item row for
 * each. No data is bound into the rows, so each row shows the layout exactly as inflated. The row
 * count follows the list, which updateList grows and remove empties.
 */
package com.torvabex.top.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.PaihangbangBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.TonghuaActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class TonghuaAdapter extends RecyclerView.Adapter<ViewHolder> {
    SoftReference<TonghuaActivity> softReference;
    List<PaihangbangBean> list;

    public TonghuaAdapter(TonghuaActivity activity, List<PaihangbangBean> list){
        softReference=new SoftReference<>(activity);
        // The list is held by reference, so appends and clears also change the caller's list, and
        // it must not be null when counting rows.
        this.list = list;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.paihangbang_item, parent,false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<PaihangbangBean> newDatas) {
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




}
