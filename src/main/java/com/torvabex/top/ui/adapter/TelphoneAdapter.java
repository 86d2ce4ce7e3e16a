/*
 * Lists contacts from a GuanliListBean list as rows with a checkbox, a name and a mobile number
 * passed through App.tuominmoblie, and reports selection to a BatchActivity. The set idlist holds
 * the ids of checked rows. Each bind rebuilds a row's check state from that set and copies it into
 * the bean's check flag. Every checkbox change calls the activity's setnumber. updateList appends
 * a page of rows, and remove empties both the rows and the selection.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.BatchActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TelphoneAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<GuanliListBean> listBeans;
   public Set<String> idlist = new HashSet<>();
   /**
    * The activity is reached through a SoftReference and supplies the inflater context, the
    * ViewHolder context and the setnumber callback.
    */
   SoftReference<BatchActivity> softReference;

    public TelphoneAdapter(BatchActivity activity, List<GuanliListBean> data){
        softReference=new SoftReference<>(activity);
        // The list is kept by reference, so updateList and remove also change the caller's list.
        listBeans = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.batch_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        TextView  textView = holder.itemView.findViewById(R.id.tv_mobile);
        textView.setText(App.tuominmoblie(listBeans.get(position).getMobile()));
        TextView   tv_name = holder.itemView.findViewById(R.id.tv_name);
        // A null or empty surname shows "--", so the recycled row never keeps another contact's
        // name.
        if(listBeans.get(position).getSurname()==null||listBeans.get(position).getSurname().equals("")){
            tv_name.setText("--");
        }else {
            tv_name.setText(listBeans.get(position).getSurname());
        }
        // The listener is attached before the state below is restored, so the setChecked calls
        // there fire it. That re-adds or re-removes the same id, leaving idlist unchanged, and
        // calls setnumber again. It uses the position captured at bind time.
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
        // idlist decides the tick, so a recycled checkbox never keeps another row's state.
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

    public void updateList(List<GuanliListBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
    /**
     * Clearing idlist together with the rows means no id stays selected once its row is gone.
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
