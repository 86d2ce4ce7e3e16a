/*
 * Binds GonghaiListBean pools into gonghai_list_item rows for the GonghaiList screen and routes
 * taps on them either to the pool detail screen or to deletion. Each row shows the pool name
 * tagged 推送 or 普通, its total, its per-person quota or automatic allocation, the remaining count
 * and an admin badge. Total and quota are masked with "*" for ordinary pools unless App.role_type
 * is 2 or show_num is "1". Tapping the content area starts GongHaiDetailTwoActivity for a result
 * with the pool's id, name, counts and permission flags, or shows an error for an exhausted pool
 * whose edit is not 1. Tapping the delete icon sends the token and id to the screen's presenter
 * when the pool allows deletion.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.GonghaiListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.ghactivity.GongHaiDetailTwoActivity;
import com.torvabex.top.ui.activity.ghactivity.GonghaiList;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

//公海池列表
public class GonghaiListAdapter extends RecyclerView.Adapter<ViewHolder> {
    List<GonghaiListBean> listBeans;
    /**
     * Used for inflating rows, starting the detail screen, showing errors and reaching mPresenter.
     */
    SoftReference<GonghaiList> softReference;

    public GonghaiListAdapter(GonghaiList c, List<GonghaiListBean> listBeans) {
        this.listBeans = listBeans;
        softReference = new SoftReference<GonghaiList>(c);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.gonghai_list_item, parent, false);
        return new ViewHolder(softReference.get(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView tv_drsl_name = holder.itemView.findViewById(R.id.tv_drsl_name);
        TextView name_Tv = holder.itemView.findViewById(R.id.name_Tv);
        TextView total_tv = holder.itemView.findViewById(R.id.total_tv);
        TextView danren_num_tv = holder.itemView.findViewById(R.id.danren_num_tv);
        TextView shengyu_tv = holder.itemView.findViewById(R.id.shengyu_tv);
        // A receive value of "2" means automatic allocation, so the label and value replace the
        // per-person quota; any other value shows single_person_num.
        if (listBeans.get(position).getReceive().equals("2")) {
            tv_drsl_name.setText("分配方式:");
            danren_num_tv.setText("自动");
        } else {
            tv_drsl_name.setText("单人数量:");
            danren_num_tv.setText(listBeans.get(position).getSingle_person_num());
        }
        // Appending "" turns the value into text for setText.
        total_tv.setText(listBeans.get(position).getTotal_num() + "");
        // Pushed pools (type "2") are never masked. For others, e.g. role_type 1 with show_num
        // "0", total and quota show "*"; the remaining count set below is not masked in any case.
        if (listBeans.get(position).getType().equals("2")) {
            name_Tv.setText(listBeans.get(position).getName() + "(推送)");
        } else {
            name_Tv.setText(listBeans.get(position).getName() + "(普通)");
            if (App.role_type != 2 && !listBeans.get(position).getShow_num().equals("1")) {
                total_tv.setText("*");
                danren_num_tv.setText("*");
            }
        }
        TextView tv_gly = holder.itemView.findViewById(R.id.tv_gly);

        // The badge is set both ways because a recycled row may still be showing it from an
        // earlier pool.
        if (listBeans.get(position).getCreater().equals("管理员")) {
            tv_gly.setVisibility(View.VISIBLE);
        } else {
            tv_gly.setVisibility(View.GONE);
        }

        shengyu_tv.setText(listBeans.get(position).getSurplus_num() + "");
        holder.itemView.findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pool with no remaining customers opens only when edit is 1 and otherwise shows
                // an error; a pool with remaining customers opens whatever edit is. Both paths
                // build the same extras.
                if (listBeans.get(position).getSurplus_num() < 1) {
                    if (listBeans.get(position).getEdit() == 1) {
                        Intent intent = new Intent(softReference.get(), GongHaiDetailTwoActivity.class);
                        intent.putExtra("id", listBeans.get(position).getId());
                        intent.putExtra("name", listBeans.get(position).getName());
                        // Type "2", and other types when not masked, pass the real counts. Other
                        // types pass "*" when masked.
                        if (listBeans.get(position).getType().equals("2") || App.role_type == 2 || listBeans.get(position).getShow_num().equals("1")) {
                            intent.putExtra("sysl", listBeans.get(position).getSurplus_num() + "");
                            intent.putExtra("drsl", listBeans.get(position).getSingle_person_num() + "");
                            intent.putExtra("ghzs", listBeans.get(position).getTotal_num() + "");
                        } else {
                            if (App.role_type != 2 && !listBeans.get(position).getShow_num().equals("1")) {
                                intent.putExtra("sysl", "*");
                                intent.putExtra("drsl", "*");
                                intent.putExtra("ghzs", "*");
                                total_tv.setText("*");
                            }
                        }
                        // The permission flags and staff_id_str are passed on unchanged, whatever
                        // the masking above decided.
                        intent.putExtra("edit", listBeans.get(position).getEdit());
                        intent.putExtra("delete", listBeans.get(position).getDelete());
                        intent.putExtra("is_import", listBeans.get(position).getIs_import());
                        intent.putExtra("staff_id_str", listBeans.get(position).getStaff_id_str());
                        // Request code 100 marks this launch when the detail screen returns its
                        // result to GonghaiList.
                        softReference.get().startActivityForResult(intent, 100);
                    } else {
                        softReference.get().showError("该公海不可领取");
                    }
                } else {
                    Intent intent = new Intent(softReference.get(), GongHaiDetailTwoActivity.class);
                    intent.putExtra("id", listBeans.get(position).getId());
                    intent.putExtra("name", listBeans.get(position).getName());
                    if (listBeans.get(position).getType().equals("2") || App.role_type == 2 || listBeans.get(position).getShow_num().equals("1")) {
                        intent.putExtra("sysl", listBeans.get(position).getSurplus_num() + "");
                        intent.putExtra("drsl", listBeans.get(position).getSingle_person_num() + "");
                        intent.putExtra("ghzs", listBeans.get(position).getTotal_num() + "");
                    } else {
                        if (App.role_type != 2 && !listBeans.get(position).getShow_num().equals("1")) {
                            intent.putExtra("sysl", "*");
                            intent.putExtra("drsl", "*");
                            intent.putExtra("ghzs", "*");
                            total_tv.setText("*");
                        }
                    }
                    intent.putExtra("edit", listBeans.get(position).getEdit());
                    intent.putExtra("delete", listBeans.get(position).getDelete());
                    intent.putExtra("is_import", listBeans.get(position).getIs_import());
                    intent.putExtra("staff_id_str", listBeans.get(position).getStaff_id_str());
                    softReference.get().startActivityForResult(intent, 100);
                }
            }
        });
        holder.itemView.findViewById(R.id.del_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a delete value of 1 sends the request; the raw map carries the session
                // token and the pool id to the presenter's delGh.
                if (listBeans.get(position).getDelete() == 1) {
                    HashMap map = new HashMap();
                    map.put("token", App.token);
                    map.put("id", listBeans.get(position).getId());
                    softReference.get().mPresenter.delGh(map);
                } else {
                    softReference.get().showError("您没有删除这个公海的权限！");
                }

            }
        });
        // Returning false leaves the long press unconsumed, so it is not claimed by this listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Appends to the current pools rather than replacing them; null adds nothing but the view
     * still refreshes.
     */
    public void updateList(List<GonghaiListBean> newDatas) {
        if (newDatas != null) {
            listBeans.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place and redraws the now empty list.
     */
    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }
        notifyDataSetChanged();
    }
}
