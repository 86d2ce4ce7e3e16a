/*
 * Lists GuanliListBean rows, each with a checkbox, and keeps the ids of checked rows in idlist so
 * the selection survives view recycling while scrolling. Each check change updates both idlist and
 * the bean's check flag, then asks AllBatchActivity to refresh its count through setnumber.
 * updateList appends further data, while remove clears both the rows and the selection.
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

import com.torvabex.top.R;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.AllBatchActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AllBatchAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The activity is used to inflate rows, build ViewHolders and receive setnumber calls; each
     * use dereferences the reference with get.
     */
    SoftReference<AllBatchActivity> softReference;
    public List<GuanliListBean> listBeans;
    /**
     * Ids of the checked rows, and the source of truth for checked state on rebind; as a HashSet,
     * it stores an id only once, however often its row is checked.
     */
    public Set<String> idlist=new HashSet<>();

    public AllBatchAdapter(AllBatchActivity activity, List< GuanliListBean > listBeans) {
        softReference = new SoftReference<>(activity);
        this.listBeans=listBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.batch_item, parent, false);

        return new ViewHolder(softReference .get (), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final CheckBox checkBox = holder.itemView.findViewById (R.id.checkbox);


        TextView time= holder. itemView.findViewById (R.id.tv_mobile);
        time.setText (listBeans.get (position).getMobile ());

        TextView title= holder. itemView.findViewById (R.id.tv_name);
        title.setText (listBeans.get (position).getSurname ());

            // The listener is attached before the checked state is restored below. So when
            // setChecked flips a recycled checkbox, it runs this listener for the current
            // position, which writes the same state back and calls setnumber again.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {
                    idlist.add (listBeans.get (position).getId ());
                    listBeans.get (position).setCheck (true);
                }else {
                    idlist.remove (listBeans.get (position).getId ());
                    listBeans.get (position).setCheck (false);
                }
                softReference.get ().setnumber ();
                }
            });

       // The checkbox is restored from idlist rather than from the bean, and the bean's flag is
       // then synced to match. E.g. a row whose id was checked before it scrolled away shows as
       // checked again.
       if( idlist.contains (listBeans.get (position).getId ())){
           checkBox.setChecked (true);
           listBeans.get (position).setCheck (true);
       }else {
           checkBox.setChecked (false);
           listBeans.get (position).setCheck (false);
       }

    }



    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void updateList(List< GuanliListBean > newDatas) {
        if (newDatas != null) {
            // Appends rather than replaces, so ids already in idlist stay selected.
            listBeans.addAll (newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Rows and selected ids are cleared together, so no id from the old list stays in idlist.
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
