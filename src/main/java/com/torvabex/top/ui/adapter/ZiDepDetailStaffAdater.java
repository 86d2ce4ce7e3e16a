/*
 * Shows StaffBean rows from satff_item, with a Glide-loaded avatar, the staff name, a department
 * name that is shown only when it is present, and a manager marker when is_dep_manage is non-zero.
 * Tapping the delete icon saves the row index in positi and starts SetDepWzActivity for a result
 * with request code 9. After that, removeyg drops the row at positi from the shared list. Tapping
 * the row body opens StaffDetailActivity with the user's id.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.R;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.SetDepWzActivity;
import com.torvabex.top.ui.activity.department.StaffDetailActivity;
import com.torvabex.top.ui.activity.department.ZiDepDetailStaffActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ZiDepDetailStaffAdater extends RecyclerView.Adapter<ViewHolder> {
    SoftReference<ZiDepDetailStaffActivity> softReference;
    public List<StaffBean> list;
    /**
     * Holds the index of the row whose delete icon was tapped last. removeyg reads it, so it is
     * only correct while the list keeps the same order.
     */
    int positi;
    public Set<String> setid = new HashSet<>();
    public ZiDepDetailStaffAdater(ZiDepDetailStaffActivity mContext, List<StaffBean> listString){
        this.softReference = new SoftReference<>(mContext);
        this.list = listString;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.satff_item, viewGroup, false);
        return new ViewHolder(softReference.get(),view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {


        ImageView iv_touxiang = viewHolder.itemView.findViewById(R.id.iv_touxiang);

        Glide.with(softReference.get()).load(list.get(i).getUser_avatar()).into(iv_touxiang);

        CheckBox checkbox = viewHolder.itemView.findViewById(R.id.checkbox);
        // The checkbox state is set both ways, so a recycled row does not keep the value from its
        // earlier item.
        if(list.get(i).isIscheck()){
            checkbox.setChecked(true);
        }else {
            checkbox.setChecked(false);
        }

        TextView tv_yg_name = viewHolder.itemView.findViewById(R.id.tv_yg_name);
        // A null name clears the text a recycled row had.
        if(list.get(i).getUser_name()!=null){
            tv_yg_name.setText(list.get(i).getUser_name());

        }else {
            tv_yg_name.setText("");
        }

        TextView tv_bm = viewHolder.itemView.findViewById(R.id.tv_bm);

        // Visibility is set in both branches, so a row that was hidden for a null name shows again
        // when it is reused for an item that has one.
        if(list.get(i).getName()!=null){
            tv_bm.setText(list.get(i).getName());
            tv_bm.setVisibility(View.VISIBLE);
        }else {
            tv_bm.setVisibility(View.GONE);
        }

        TextView tv_zg = viewHolder.itemView.findViewById(R.id.tv_zg);
        if(list.get(i).getIs_dep_manage()==0){
            tv_zg.setVisibility(View.GONE);
        }else {
            tv_zg.setVisibility(View.VISIBLE);
        }
        // Every row shows the detail area and hides the checkbox, whatever the item's check state
        // is.
        viewHolder.itemView.findViewById(R.id.ll_detail).setVisibility(View.VISIBLE);
        checkbox.setVisibility(View.GONE);
        ImageView del_iv = viewHolder.itemView.findViewById(R.id.del_iv);
        del_iv.setImageResource(R.mipmap.but_tuichu_green);

        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is saved before the activity launches because removeyg runs later,
                // once the result for request code 9 comes back.
                positi = i;
                Intent intent = new Intent(softReference.get(), SetDepWzActivity.class);
                intent.putExtra("user_ids",list.get(i).getUser_id());
                softReference.get().startActivityForResult(intent,9);

            }
        });


        viewHolder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(softReference.get(), StaffDetailActivity.class);
                // The detail screen gets the user id under the extra "id", while the delete flow
                // sends it under "user_ids".
                intent.putExtra("id",list.get(i).getUser_id());
                softReference.get().startActivity(intent);

            }
        });




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * New staff are added after the existing rows, and a null argument adds nothing.
     */
    public void updateList(List<StaffBean> newDatas){
        if(newDatas!=null){
            list.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
    public void remove(){
        if(list!=null){
            list.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Removes the row saved in positi. positi must still be a valid index into the list.
     */
    public void removeyg(){
        if(list!=null){
            list.remove(positi);
        }
        notifyDataSetChanged();

    }

}
