/*
 * Binds staff rows into a RecyclerView, showing the avatar, name, department text and a manager
 * marker from each StaffBean. The job_status given at construction picks the mode. In mode 0 the
 * detail area is shown and the checkbox gets no listener. In modes 1 and 2 the detail area is
 * hidden, and each checkbox toggle is recorded as a bean id in setid, with the count written into
 * the TextView passed through setText. Tapping a row's ll_view opens StaffDetailActivity for a
 * result, and updateList and remove change the rows and then refresh the whole list.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.StaffDetailActivity;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StaffAdater extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The host activity is held through a SoftReference and fetched with get() each time it is
     * needed: for inflation, for image loading and for starting the detail screen.
     */
    SoftReference<BaseActivity> softReference;
    public List<StaffBean> list;
    /**
     * Fixed at construction, and onBindViewHolder switches on it for every row. A value other than
     * 0, 1 or 2 matches no case, so the checkbox keeps the null listener set earlier in the bind.
     */
    int job_status;
    /**
     * Count display supplied through setText. The listeners of modes 1 and 2 write setid.size()
     * into it, so it has to be set before a user can toggle a box in those modes.
     */
    TextView tv_num;

    public StaffAdater(BaseActivity softReference, List<StaffBean> list, int job_status) {
        this.softReference = new SoftReference<>(softReference);
        this.list = list;
        this.job_status = job_status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.satff_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }
    /**
     * Holds the getId values, not the user ids, of rows checked in modes 1 and 2. Being a HashSet,
     * adding an id that is already present leaves the count unchanged, and remove() does not empty
     * it.
     */
    public Set<String> setid = new HashSet<String>();
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView ivhead = holder.itemView.findViewById(R.id.iv_touxiang);
        Glide.with(softReference.get()).load(list.get(position).getUser_avatar()).apply(App.options).into(ivhead);
        CheckBox check = holder.itemView.findViewById(R.id.checkbox);

        // Detaches any listener left on a recycled view before the check state is restored.
        // Without this, setChecked below would fire an earlier row's listener and add or drop that
        // row's id in setid.
        check.setOnCheckedChangeListener(null);
        // The shown state comes from the bean's ischeck flag. Toggling only changes setid and
        // never writes the flag back.
        if (list.get(position).isIscheck()) {
            check.setChecked(true);
        } else {
            check.setChecked(false);
        }
        TextView tv_yg_name = holder.itemView.findViewById(R.id.tv_yg_name);
        if (list.get(position).getUser_name() != null) {
            tv_yg_name.setText(list.get(position).getUser_name());
        } else {
            tv_yg_name.setText("");
        }
        TextView tv_bm = holder.itemView.findViewById(R.id.tv_bm);
        if (list.get(position).getName() != null) {
            tv_bm.setText(list.get(position).getName());
        } else {
            tv_bm.setText("-");
        }
        TextView tv_zg = holder.itemView.findViewById(R.id.tv_zg);

        // Any nonzero is_dep_manage value shows the manager marker.
        if (list.get(position).getIs_dep_manage() == 0) {
            tv_zg.setVisibility(View.GONE);
        } else {
            tv_zg.setVisibility(View.VISIBLE);
        }
        switch (job_status) {
            case 0: {
                holder.itemView.findViewById(R.id.ll_detail).setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                holder.itemView.findViewById(R.id.ll_detail).setVisibility(View.GONE);
                // Example: checking the rows with ids A and B makes setid {A, B}, and tv_num shows
                // 2. Unchecking A leaves {B}, and tv_num shows 1.
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            setid.add(list.get(position).getId());
                        } else {
                            setid.remove(list.get(position).getId());
                        }
                        tv_num.setText("" + setid.size());

                    }
                });
            }
            break;
            case 2: {
                holder.itemView.findViewById(R.id.ll_detail).setVisibility(View.GONE);
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            setid.add(list.get(position).getId());
                        } else {
                            setid.remove(list.get(position).getId());
                        }
                        tv_num.setText("" + setid.size());

                    }
                });
            }
            break;
        }
        holder.itemView.findViewById(R.id.ll_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The detail screen gets the row's user id under the key "id". Request code 10
                // lets the host's onActivityResult recognise this return.
                Intent intent = new Intent(softReference.get(), StaffDetailActivity.class);
                intent.putExtra("id", list.get(position).getUser_id());
                softReference.get().startActivityForResult(intent,10);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Appends to the existing rows rather than replacing them. Null input only triggers the
     * refresh.
     */
    public void updateList(List<StaffBean> newDatas) {
        if (newDatas != null) {
            this.list.addAll(newDatas);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Empties the rows but leaves setid and the count text as they are.
     */
    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void setText(TextView textView) {
        this.tv_num = textView;
    }
}
