/*
 * Lists deduction rules in deduct_item rows and routes taps back to DeductActivity. Tapping a row
 * opens AddDeductActivity for that rule's id with request code 100, so the result returns through
 * DeductActivity's onActivityResult. Tapping delete asks the activity to delete the rule by id and
 * records the row's position. removegx later drops that index from the list.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.DeductBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.pagadmin.AddDeductActivity;
import com.torvabex.top.ui.activity.pagadmin.DeductActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeductAdater extends RecyclerView.Adapter<ViewHolder> {

    SoftReference<DeductActivity> softReference;
    public List<DeductBean> list;
    public Set<String> setid = new HashSet<>();

    /**
     * Position of the last accepted delete tap; removegx removes this index.
     */
    int posit;

    public DeductAdater(DeductActivity mContext, List<DeductBean> list) {
        this.softReference = new SoftReference<>(mContext);
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.deduct_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getName());

        TextView tv_yjjs = holder.itemView.findViewById(R.id.tv_yjjs);
        // Only 2 shows the custom-ratio text; any other value, including 0, shows the fixed-ratio
        // text.
        if (list.get(position).getCommission_calculation() == 2) {
            tv_yjjs.setText("自定义比例");
        } else {
            tv_yjjs.setText("固定比例");
        }

        TextView tv_bl = holder.itemView.findViewById(R.id.tv_bl);
        tv_bl.setText(list.get(position).getProportion());

        View ll_view = holder.itemView.findViewById(R.id.ll_view);
        ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(softReference.get(), AddDeductActivity.class);
                // The id is turned into a String by concatenation; for example, 15 becomes "15".
                intent.putExtra("id", list.get(position).getId() + "");
                softReference.get().startActivityForResult(intent, 100);

            }
        });

        View del_iv = holder.itemView.findViewById(R.id.del_iv);
        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When App.commission_edit_show is 0, the delete is refused with a message and
                // posit keeps its old value.
                if (App.commission_edit_show == 0) {
                    softReference.get().showError("没有该权限");
                } else {
                    // posit is recorded before del is called. If another row's delete is tapped
                    // before removegx runs, the later position replaces this one.
                    posit = position;
                    softReference.get().del(list.get(position).getId() + "");
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<DeductBean> newDatas) {
        if (newDatas != null)
            list.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void remove() {
        if (list != null)
            list.clear();
        notifyDataSetChanged();
    }

    /**
     * list.remove(int) removes by index: with posit 2, the third rule is removed and later rules
     * shift up one place. All rows are then redrawn, so their listeners pick up the new positions.
     */
    public void removegx() {
        if (list != null)
            list.remove(posit);
        notifyDataSetChanged();
    }

}
