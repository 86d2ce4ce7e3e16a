/*
 * Renders a mixed list of DepartmentBean rows in one department_item layout, and the bean's type
 * decides which half is visible. Type 2 shows the member block, while type 1 or any other value
 * shows the department block with a name and a count. A department tap opens
 * ZiDepDetailStaffActivity for a result when the context is a DepartmentDetaolActivity. From any
 * other context it opens StaffActivity for id 0, or DepartmentDetaolActivity for any other id.
 * Member taps open StaffDetailActivity with the user id, and each member row bound is also copied
 * into the public yglist.
 */
package com.torvabex.top.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.DepartmentBean;
import com.torvabex.top.bean.StaffBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.department.DepartmentDetaolActivity;
import com.torvabex.top.ui.activity.department.StaffActivity;
import com.torvabex.top.ui.activity.department.StaffDetailActivity;
import com.torvabex.top.ui.activity.department.ZiDepDetailStaffActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构
 */
public class DepartmentAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The caller's list, held directly; updateList and remove change it in place.
     */
    List<DepartmentBean> mlist;
    Context context;
    /**
     * Gains one StaffBean per bind of a member row, including rebinds after scrolling or a
     * refresh, and this adapter never clears it.
     */
    public List<StaffBean> yglist=new ArrayList<>();
    /**
     * The raw List is assigned without a check, so an element that is not a DepartmentBean fails
     * with ClassCastException on the first get in onBindViewHolder.
     */
    public DepartmentAdapter(Context context, List list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.department_item, parent, false);
        return new ViewHolder(context,view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        RelativeLayout rl_dep=holder.itemView.findViewById(R.id.rl_dep);
        RelativeLayout rl_yg=holder.itemView.findViewById(R.id.rl_yg);
        // Only 1 and 2 have their own cases; any other type reaches default, which looks like case
        // 1 but never takes the ZiDepDetailStaffActivity path.
        switch (mlist.get(position).getType()) {
            //部门
            case 1:
                rl_dep.setVisibility(View.VISIBLE);
                rl_yg.setVisibility(View.GONE);
                TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
                tv_name.setText(mlist.get(position).getName());
                TextView tv_num = holder.itemView.findViewById(R.id.tv_num);
                tv_num.setText(mlist.get(position).getNum());
                // The listener is replaced on every bind, so a recycled view never keeps the
                // action of the row it showed before; position is the index at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Inside a DepartmentDetaolActivity the tap goes one level down with
                            // request code 5, so that activity's onActivityResult receives the
                            // outcome; from any other context the activity starts without a
                            // result.
                            if (context instanceof DepartmentDetaolActivity) {
                                Intent intent = new Intent(context, ZiDepDetailStaffActivity.class);
                                intent.putExtra("id", mlist.get(position).getId());
                                ((DepartmentDetaolActivity)context).startActivityForResult(intent, 5);
                            } else {
                                //未分配
                                if (mlist.get(position).getId() == 0) {
                                    // Id 0 does not open a department screen; StaffActivity gets
                                    // job_status 2 and no id instead.
                                    Intent intent = new Intent(context, StaffActivity.class);
                                    intent.putExtra("job_status", 2);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, DepartmentDetaolActivity.class);
                                    intent.putExtra("id", mlist.get(position).getId());
                                    context.startActivity(intent);
                                }
                            }
                    }
                });
                break;
            //成员
            case 2:
                // Copies five member fields into a StaffBean; for example, two member rows on
                // screen add two beans to yglist on the first layout and two more after the next
                // notifyDataSetChanged.
                StaffBean bean=new StaffBean();
                bean.setUser_id(mlist.get(position).getUser_id());
                bean.setUser_avatar(mlist.get(position).getUser_avatar());
                bean.setUser_name(mlist.get(position).getUser_name());
                bean.setIs_dep_manage(mlist.get(position).getIs_dep_manage());
                bean.setName(mlist.get(position).getName());
                yglist.add(bean);
                rl_dep.setVisibility(View.GONE);
                rl_yg.setVisibility(View.VISIBLE);
                ImageView iv_touxiang = holder.itemView.findViewById(R.id.iv_touxiang);
                // With a null avatar Glide is not called, and the image view shows the default avatar.
                if (mlist.get(position).getUser_avatar() != null) {
                    Glide.with(context).load(mlist.get(position).getUser_avatar()).apply(App.options).into(iv_touxiang);
                } else {
                    // Clearing first cancels any Glide request still bound to this recycled view,
                    // so that request cannot later overwrite the default avatar set next.
                    Glide.with(context).clear(iv_touxiang);
                    iv_touxiang.setImageResource(R.mipmap.ic_avatar);
                }
                TextView tv_name1 = holder.itemView.findViewById(R.id.tv_yg_name);
                if (mlist.get(position).getUser_name() != null) {
                    tv_name1.setText(mlist.get(position).getUser_name());
                } else {
                    tv_name1.setText("");
                }
                TextView tv_bm = holder.itemView.findViewById(R.id.tv_bm);
                // Unlike the name above, getName is passed through without a null check.
                tv_bm.setText(mlist.get(position).getName());
                TextView tv_zg = holder.itemView.findViewById(R.id.tv_zg);
                // tv_zg is shown for any nonzero getIs_dep_manage and hidden only for 0.
                if (mlist.get(position).getIs_dep_manage() == 0) {
                    tv_zg.setVisibility(View.GONE);
                } else {
                    tv_zg.setVisibility(View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, StaffDetailActivity.class);
                        intent.putExtra("id",mlist.get(position).getUser_id());
                        context.startActivity(intent);
                    }
                });
                break;
            // Uses the same department display as case 1 for every type other than 1 and 2.
            default:
                rl_dep.setVisibility(View.VISIBLE);
                rl_yg.setVisibility(View.GONE);
                TextView tv_name2 = holder.itemView.findViewById(R.id.tv_name);
                tv_name2.setText(mlist.get(position).getName());
                TextView tv_num1 = holder.itemView.findViewById(R.id.tv_num);
                tv_num1.setText(mlist.get(position).getNum());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //未分配
                        if (mlist.get(position).getId() == 0) {
                            Intent intent = new Intent(context, StaffActivity.class);
                            intent.putExtra("job_status", 2);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, DepartmentDetaolActivity.class);
                            intent.putExtra("id", mlist.get(position).getId());
                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }
    /**
     * New rows go after the existing ones; null input only triggers a refresh.
     */
    public void updateList(List<DepartmentBean> newDatas) {
        if (newDatas != null) {
            mlist.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the shared list and redraws, while yglist keeps its entries.
     */
    public void remove() {
        if (mlist != null) {
            mlist.clear();
        }
        notifyDataSetChanged();
    }
}
