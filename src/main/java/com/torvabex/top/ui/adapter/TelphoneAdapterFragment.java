/*
 * Shows contact rows inside a TwoFragment. Each row has an avatar letter, a name or "--", a mobile
 * passed through App.tuominmoblie, a follow-up badge when today_call is above zero, and a
 * checkbox. Checked ids stay in idlist across rebinds and are mirrored into each bean's check
 * flag. Every change is reported to the fragment's setnumber. Tapping the row's ll_view toggles
 * the checkbox, so both the tap and the checkbox update the selection through one listener.
 * Inflation and the ViewHolder use the fragment's activity as their context.
 */
package com.torvabex.top.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.fragment.TwoFragment;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TelphoneAdapterFragment extends RecyclerView.Adapter<ViewHolder> {
    public List<GuanliListBean> listBeans;
   public Set<String> idlist = new HashSet<>();
   /**
    * Held softly; each use goes through get() to reach the fragment or its activity.
    */
   SoftReference<TwoFragment> softReference;

    public TelphoneAdapterFragment(TwoFragment activity, List<GuanliListBean> data){
        softReference=new SoftReference<>(activity);
        listBeans = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get().getActivity()).inflate(R.layout.telphone_item, parent, false);
        return new ViewHolder(softReference.get().getActivity(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The detail area of telphone_item is hidden for every row in this list.
        holder.itemView.findViewById(R.id.ll_detail).setVisibility(View.GONE);
        final CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
         TextView textView = holder.itemView.findViewById(R.id.tv_mobile);
         TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView iv_name = holder.itemView.findViewById(R.id.iv_name);



        // Avatar letter is the first character of the surname. If the surname is null or empty it
        // is the first character of the mobile, and empty when the mobile is null or empty too.
        if(listBeans.get(position).getSurname() !=null && !listBeans.get(position).getSurname().equals("")){
            iv_name.setText(listBeans.get(position).getSurname().substring(0, 1));
        }else if (listBeans.get(position).getMobile()==null || listBeans.get(position).getMobile().equals("")){
            iv_name.setText("");
        }
        else {
            iv_name.setText(listBeans.get(position).getMobile());
            iv_name.setText(listBeans.get(position).getMobile().substring(0, 1));
        }



        TextView tv_genjin = holder.itemView.findViewById(R.id.tv_genjin);
        // Only visibility is set here; the badge keeps whatever text the layout gives it.
        if (listBeans.get(position).getToday_call() > 0) {
            tv_genjin.setVisibility(View.VISIBLE);
        } else {
            tv_genjin.setVisibility(View.GONE);
        }

        if(listBeans.get(position).getSurname() ==null|| listBeans.get(position).getSurname().equals("")){
            tv_name.setText("--");
        }else {
            tv_name.setText(listBeans.get(position).getSurname());
        }
        textView.setText(App.tuominmoblie(listBeans.get(position).getMobile()));
        // Attached before the saved state is restored below, so the setChecked calls there run
        // this listener with the same id and make setnumber fire on every bind.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    idlist.add(listBeans.get(position).getId());
                    listBeans.get(position).setCheck(true);
                } else {
                    idlist.remove(listBeans.get(position).getId());
                    listBeans.get(position).setCheck(false);
                }
                softReference.get().setnumber();
            }
        });
        // Toggling the checkbox runs its change listener, which updates idlist and the bean and
        // calls setnumber. The fragment's setnumber is then called a second time here.
        holder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.e("点击了");
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                softReference.get().setnumber();
            }
        });

        // The tick is restored from idlist, not from the bean, because the bean's flag is
        // overwritten here from the set.
        if (idlist.contains(listBeans.get(position).getId())) {
            checkBox.setChecked(true);
            listBeans.get(position).setCheck(true);
        } else {
            checkBox.setChecked(false);
            listBeans.get(position).setCheck(false);
        }

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Appends rather than replaces, so page-by-page loads grow the list; a null page only triggers
     * a redraw.
     */
    public void updateList(List<GuanliListBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
    /**
     * Empties the rows and the selection together, then redraws.
     */
    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }
        if (idlist != null) {
            idlist.clear();
        }
        notifyDataSetChanged();
    }

}
