/*
 * Binds comparison-list products to rows showing the name, the quota with a 万 suffix, an
 * attestation badge and a checkbox, and lets the user select at most two products, whose product
 * ids collect in listid. Selection state is held twice, in listid and in each bean's ischeck flag,
 * and the bind, click and gengxin code keep the two in step. A row click opens
 * ProductDetailActivity with the item id. The delete icon sends a request through the hosting
 * activity's presenter, and gengxin removes a row by position along with its selection.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.PkListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.PkListActivity;
import com.torvabex.top.ui.activity.ProductDetailActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PkListAdapter extends RecyclerView.Adapter<ViewHolder> {

    List<PkListBean> list;
    SoftReference<PkListActivity> softReference;
    /**
     * Product ids currently selected; the checkbox handler caps this at two entries.
     */
    public List<String> listid =new ArrayList<>();


    public PkListAdapter(PkListActivity context, List<PkListBean> listBeans) {
        this.list = listBeans;
        softReference = new SoftReference<>(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.pl_list_item,parent,false);

        ViewHolder viewHolder = new ViewHolder(softReference.get(),view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(softReference.get(), ProductDetailActivity.class);
                // The detail page receives getId(), whereas selection and deletion use
                // getProduct_id().
                intent.putExtra("id",list.get(position).getId());
                ActivityUtils.startActivity(intent);
            }
        });
        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
        // The checkbox ignores taps itself; the surrounding checkbox_ll handles them so the
        // two-item limit is checked before the state changes.
        checkBox.setClickable(false);

        // A bean whose product id is in listid is marked checked here; this loop never clears the
        // flag, which only the click handler and gengxin do.
        for (String s: listid) {
            if (s.equals(list.get(position).getProduct_id()))
            {
                list.get(position).setIscheck(true);
            }
        }
        if (list.get(position).isIscheck()){

            checkBox.setChecked(true);

        }else{
            checkBox.setChecked(false);
        }

        TextView name = holder.itemView.findViewById(R.id.name_id);
        name.setText(list.get(position).getName());


        TextView edu_txt = holder.itemView.findViewById(R.id.edu_tv);
        // The quota is shown with the unit appended, e.g. 50 becomes "50万".
        edu_txt.setText(list.get(position).getQuota()+"万");


        ImageView is_attestation = holder.itemView.findViewById(R.id.renzheng_iv);
        // Only the exact string "1" shows the badge, and null or any other value hides it; both
        // branches set visibility because a recycled row keeps its previous state.
        if (list.get(position).getIs_attestation()!=null){
            if (list.get(position).getIs_attestation().equals("1")){
                is_attestation.setVisibility(View.VISIBLE);
            }else {
                is_attestation.setVisibility(View.GONE);
            }
        } else {
            is_attestation.setVisibility(View.GONE);
        }
        LinearLayout ll = holder.itemView.findViewById(R.id.checkbox_ll);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){
                    // Unchecking removes every matching id through the iterator, which avoids
                    // ConcurrentModificationException while removing inside the loop.
                    Iterator<String> sListIterator = listid.iterator();
                    while(sListIterator.hasNext()){
                        String e = sListIterator.next();
                        if(e.equals(list.get(position).getProduct_id()))
                        {
                            sListIterator.remove();
                            checkBox.setChecked(false);
                            list.get(position).setIscheck(false);
                        }
                }
                }else {
                    // size() > 1 means two ids are already held, so a third is refused with an
                    // error and the box stays unchecked; sizes 0 and 1 allow adding, 2 does not.
                    if (listid.size() > 1) {
                        softReference.get().showError("最多添加2个");
                    } else {
                        listid.add(list.get(position).getProduct_id());
                        checkBox.setChecked(true);
                        list.get(position).setIscheck(true);
                    }
                }

            }
        });

        ImageView view = holder.itemView.findViewById(R.id.del_iv);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request fields are the token, type "1" and the product id under "ids"; the row
                // position is passed to SetPk along with the map.
                HashMap map = new HashMap();
                map.put("token", App.token);
                map.put("type", "1");
                map.put("ids", list.get(position).getProduct_id());

                softReference.get().mPresenter.SetPk(map,position);


            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public void updateList(List<PkListBean> newDatas) {
        if(newDatas != null) {
            list.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
    public void remove() {
        if(list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }
    public void gengxin(int  position) {
        // The row's product id is dropped from the selection before the bean is removed, because
        // after list.remove the same position refers to the next item.
        Iterator<String> sListIterator = listid.iterator();
        while(sListIterator.hasNext()){
            String e = sListIterator.next();
            if(e.equals(list.get(position).getProduct_id()))
            {
                sListIterator.remove();
                list.get(position).setIscheck(false);
            }
        }
        if (list != null) {
            list.remove(position);
        }
        // notifyItemRemoved animates the removal; notifyItemRangeChanged then rebinds the
        // following rows so their listeners, which captured bind-time positions, get the shifted
        // indexes.
        notifyItemRemoved(position);//此处刷新列表数据
        //将数据重新绑定到适配器上，更新数据
        notifyItemRangeChanged(position, list.size());
    }
}
