/*
 * Lists points-log rows in a RecyclerView, showing each entry's log text, date and amount. Amounts
 * starting with a minus sign get a separate color, and the rest get the default color taken from
 * the layout. updateList appends pages of entries, and remove empties the shared list.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.bean.IntegraBean;

import java.util.List;

public class IntegraAdapter extends RecyclerView.Adapter<IntegraAdapter.ViewHolder> {

    List<IntegraBean> list;
    Context context;
    boolean hasMore = true;


    public IntegraAdapter(Context context, List<IntegraBean> list) {
        this.list = list;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integra_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.log_tv.setText(list.get(position).getLog());
        holder.data_tv.setText(list.get(position).getDate());
        holder.nums_tv.setText(list.get(position).getNums());

        // 负数积分使用单独的颜色
        if (list.get(position).getNums().substring(0,1).equals("-")){
            // Only the first character is tested: "-20" takes this color, while "20" or "+20" fall
            // to the else branch.
            holder.nums_tv.setTextColor(context.getResources().getColor(R.color.ff13b5b1));
        } else {
            // Resets the color so that a holder recycled from a negative row does not keep it.
            holder.nums_tv.setTextColor(holder.nums_color);
        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Appends rather than replaces; null adds nothing but still triggers a redraw.
     */
    public void updateList(List<IntegraBean> newDatas, boolean hasMore) {
        if (newDatas != null) {
            list.addAll(newDatas);
        }
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView log_tv, data_tv, nums_tv;
        ColorStateList nums_color;

        public ViewHolder(View itemView) {
            super(itemView);
            log_tv = itemView.findViewById(R.id.log_tv);
            data_tv = itemView.findViewById(R.id.data_tv);
            nums_tv = itemView.findViewById(R.id.nums_tv);
            // Read before any bind changes the color, so it holds the layout's default.
            nums_color = nums_tv.getTextColors();


        }
    }
}
