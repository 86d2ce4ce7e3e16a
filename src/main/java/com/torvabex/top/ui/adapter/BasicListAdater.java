/*
 * Shows BasicBean salary rows (base salary, social insurance, late amount, name) and lets each row
 * be deleted, or, with permission, edited in AddBasicActivity. A tap on either control records the
 * row's index in posit. The follow-up calls addgx and removegx then replace or remove the row at
 * that index, so they act on whichever row was tapped last. updateList appends data, and remove
 * clears everything.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.BasicBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.pagadmin.AddBasicActivity;
import com.torvabex.top.ui.activity.pagadmin.BasicListActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BasicListAdater extends RecyclerView.Adapter<ViewHolder> {

    SoftReference<BasicListActivity > softReference;
    public List<BasicBean> list;

    int job_status;
    /**
     * Index of the row last tapped for delete or edit; it starts at 0, so addgx or removegx before
     * any tap act on the first row.
     */
    int posit=0;



    public Set<String> setid=new HashSet<>();

    public BasicListAdater(BasicListActivity activity, List<BasicBean> list) {
        softReference = new SoftReference<>(activity);
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.basic_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {



         TextView tv_dx= holder.itemView.findViewById (R.id.tv_dx);
         tv_dx.setText (list.get (position).getBase_salary ());
         TextView tv_sb= holder.itemView.findViewById (R.id.tv_sb);
        tv_sb.setText (list.get (position).getSocial_insurance ());
        TextView tv_cd= holder.itemView.findViewById (R.id.tv_cd);
        tv_cd.setText (list.get (position).getLate_amount ());
        TextView tv_name= holder.itemView.findViewById (R.id.tv_name);
        tv_name.setText (list.get (position).getName ());

        ImageView del_iv= holder.itemView.findViewById (R.id.del_iv);
        del_iv.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // posit is recorded before the activity is asked to delete by id, so a later
                // removegx knows which index to drop.
                posit=position;
                softReference.get (). del (list.get (position).getId ());
            }
        });

        View ll_view= holder.itemView.findViewById (R.id.ll_view);
        ll_view.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // A value of 0 in App.base_salary_edit_show blocks editing with an error message;
                // any other value opens the editor.
                if (App.base_salary_edit_show==0){
                    softReference.get ().showError ("没有权限");
                }else {
                    posit=position;
                    // The row's bean goes along as "data", and the editor is started for a result
                    // with request code 14, which is the code the activity gets back with the
                    // reply.
                    Intent intent = new Intent (softReference.get (),AddBasicActivity.class  );
                    intent.putExtra ("data",list.get (position));
                    softReference.get ().startActivityForResult (intent,14);
                }


            }
        });

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<BasicBean> newDatas) {
        if (newDatas != null) {
            list.addAll (newDatas);
        }
        notifyDataSetChanged();
    }

    public  void addgx(BasicBean basicBean){
        if (list!=null){
            // Replaces the entry at posit with the updated bean; e.g. tapping row 3 and then
            // saving replaces list index 3. List.set throws IndexOutOfBoundsException if posit is
            // outside the list.
            list.set (posit,basicBean);
        }
        notifyDataSetChanged ();
    }

    public void remove() {
        if (list!= null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void removegx(){
        if (list!= null) {
            // Because posit is an int, this calls List.remove(int) and drops the row by index, not
            // by object.
            list.remove (posit);
        }
        notifyDataSetChanged();
    }



}
