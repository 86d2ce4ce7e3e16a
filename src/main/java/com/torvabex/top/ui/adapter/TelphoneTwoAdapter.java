/*
 * Lists contacts for a TelPhoneTwoActivity. Each row has an avatar letter, a name or "--", a
 * mobile passed through App.tuominmoblie, and a "跟进N次" badge built from today_call. The checkbox
 * is hidden, so this list has no selection. Each row's delete icon hands the row's id and position
 * to the activity's cleardel. gengxin drops the row at a given position, and gengxin2 drops the
 * first row. updateList and remove append to or empty the list shared with the activity.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.TelPhoneTwoActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TelphoneTwoAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<GuanliListBean> listBeans=new ArrayList<>();
   public Set<String> idlist = new HashSet<>();
   public GuanliListBean guanliListBean=new GuanliListBean();
   SoftReference<TelPhoneTwoActivity> softReference;
    public long time;

    public TelphoneTwoAdapter(TelPhoneTwoActivity activity, List<GuanliListBean> data){
        softReference=new SoftReference<TelPhoneTwoActivity>(activity);
        listBeans = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.telphone_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        TextView tv_genjin = holder.itemView.findViewById(R.id.tv_genjin);
        if (listBeans.get(position).getToday_call() > 0) {
            tv_genjin.setVisibility(View.VISIBLE);
            // For a today_call of 3 the badge reads "跟进3次"; zero or less hides it.
            tv_genjin.setText("跟进"+listBeans.get(position).getToday_call()+"次");
        } else {
            tv_genjin.setVisibility(View.GONE);
        }
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.GONE);
        TextView textView = holder.itemView.findViewById(R.id.tv_mobile);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        ImageView del_iv = holder.itemView.findViewById(R.id.del_iv);
        TextView iv_name = holder.itemView.findViewById(R.id.iv_name);

        // Avatar letter is the first character of the surname, or of the mobile when the surname
        // is null or empty, and blank when both are null or empty.
        if(listBeans.get(position).getSurname() !=null && !listBeans.get(position).getSurname().equals("")){
            iv_name.setText(listBeans.get(position).getSurname().substring(0, 1));
        }else if(listBeans.get(position).getMobile() !=null && !listBeans.get(position).getMobile().equals("")){
            iv_name.setText(listBeans.get(position).getMobile().substring(0, 1));
        }else {
            iv_name.setText("");
        }
        // Any exception while filling the name or mobile is caught, which leaves those two views
        // as an earlier bind set them.
        try {
            if(listBeans.get(position).getSurname() ==null||listBeans.get(position).getSurname().equals("")){
                tv_name.setText("--");
            }else {
                tv_name.setText(listBeans.get(position).getSurname());
            }
            textView.setText(App.tuominmoblie(listBeans.get(position).getMobile()));
        }catch (Exception e){

        }
        del_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the position captured at bind time. After a removal, gengxin re-binds the
                // shifted rows so their listeners capture current positions.
                softReference.get().cleardel(listBeans.get(position).getId(),0,position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void updateList(List<GuanliListBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
    /**
     * Only the rows are cleared; this adapter keeps no selection that needs resetting.
     */
    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }

        notifyDataSetChanged();
    }
    public void gengxin(int i) {
        if (listBeans != null) {
            listBeans.remove(i);
        }
        // notifyItemRemoved animates the single removal, and notifyItemRangeChanged from i
        // re-binds the rows that moved up, so their delete listeners capture new positions.
        // Example: removing index 2 from 6 rows leaves 5, and the range passed starts at 2 with a
        // count of 5.
        notifyItemRemoved(i);
        notifyItemRangeChanged(i, listBeans.size());
    }
    public void gengxin2() {
        // On an empty list remove(0) throws IndexOutOfBoundsException. The catch absorbs it before
        // notifyDataSetChanged runs, so nothing changes.
        try{if (listBeans != null) {
                listBeans.remove(0);
            }
            notifyDataSetChanged();}catch (Exception e){

        }
    }
}
