/*
 * Lists channel entries by name. Tapping the detail icon asks the hosting activity to delete the
 * entry, and tapping the row asks it to edit the entry's id and name. The tapped position is
 * stored in posit so removegx can later drop that entry and refresh the list.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.QuDaoBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.QuDaoActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QudaoAdapterListAdater extends RecyclerView.Adapter<ViewHolder> {

    SoftReference<QuDaoActivity> softReference;
    public List<QuDaoBean> listbean;

    public QudaoAdapterListAdater(QuDaoActivity context, List<QuDaoBean> listbean) {
        softReference = new SoftReference<>(context);
        this.listbean = listbean;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(softReference.get()).inflate(R.layout.qudao_item, parent, false);
        return new ViewHolder(softReference.get(), inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);

        name.setText(listbean.get(position).getName());


        ImageView detailIv = holder.itemView.findViewById(R.id.iv_detail);
        detailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // removegx removes whichever position was stored here most recently.
               posit = position;
                softReference.get().Delete(listbean.get(position).getId(), position);
            }
        });
      holder.itemView.findViewById(R.id.rl_view).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              softReference.get().edit(listbean.get(position).getId(),listbean.get(position).getName());
          }
      });
    }
    int posit;
    int job_status;
    public Set<String> setid = new HashSet<>();


    @Override
    public int getItemCount() {
        return listbean.size();
    }

    /**
     * Appends new entries; a null argument leaves the list unchanged but still refreshes.
     */
    public void updateList(List<QuDaoBean> newDatas) {
        if (newDatas != null) {
            listbean.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes, leaving zero rows.
     */
    public void remove() {
        if (listbean != null) {
            listbean.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * notifyDataSetChanged rebinds every row, so the click listeners pick up the positions that
     * shifted after the removal.
     */
    public void removegx() {

        if (listbean != null) {
            listbean.remove(posit);
        }
       notifyDataSetChanged();
    }
}
