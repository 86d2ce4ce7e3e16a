/*
 * Shows work reports for an Allragment. Each row has the author, the add date, a daily or weekly
 * label with its icon, the text, and a GridView of pictures whose columns and height depend on how
 * many pictures there are. Each bind builds a new ProvinceAdapter with the picture array and a
 * reference width. Long-pressing a row opens a bottom sheet whose "删除" item passes that row's
 * position and id to the fragment's detail method. remove_p drops a row by position.
 */
package com.torvabex.top.ui.adapter;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.WorkBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.fragment.Allragment;
import com.torvabex.top.utils.Diputil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkAllAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<WorkBean> list=new ArrayList<>();
    SoftReference<Allragment> softReference;
    Dialog dialog;

    /**
     * The raw List is assigned to the WorkBean list without a check, so the caller must pass
     * WorkBean elements; anything else fails with ClassCastException when a row is read.
     */
    public WorkAllAdapter(Allragment activity, List data){
        softReference=new SoftReference<>(activity);
        list = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(softReference.get().getActivity()).inflate(R.layout.work_list_item, parent, false);
        return new ViewHolder(softReference.get().getActivity(), view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        TextView name_tv = holder.itemView.findViewById(R.id.name_tv);
        name_tv.setText(list.get(position).getUser_name());

        TextView add_data_tv = holder.itemView.findViewById(R.id.add_data_tv);
        add_data_tv.setText(list.get(position).getAdd_date());

        TextView tiem_tv = holder.itemView.findViewById(R.id.tiem_tv);
        ImageView touxiang_iv = holder.itemView.findViewById(R.id.touxiang_iv);
        // A getFrom of "1" marks a daily report shown with its start date, and any other value is
        // treated as weekly. A null from value throws here.
        if (list.get(position).getFrom().equals("1")){
            tiem_tv.setText("日报"+"("+list.get(position).getStart_date()+")");
            touxiang_iv.setImageDrawable(App.getContext().getResources().getDrawable(R.mipmap.top_time_day));


        }else {
            touxiang_iv.setImageDrawable(App.getContext().getResources().getDrawable(R.mipmap.top_time_zou));
            // substring(5) drops the first five characters of each date, so both dates must be at
            // least five characters long or this line throws.
            tiem_tv.setText("周报"+"("+list.get(position).getStart_date().substring(5)+"-"+list.get(position).getEnd_date().substring(5)+")");

        }

        TextView tv_msg = holder.itemView.findViewById(R.id.tv_content);
        tv_msg.setText(list.get(position).getContent());
        GridView grid_view = holder.itemView.findViewById(R.id.grid_view);
        // getNumColumns gives 2 columns for 1 to 4 pictures and 3 for any other count.
        grid_view.setNumColumns(getNumColumns(list.get(position).getPic_arr().length));

        // roundWid is the 312 dp reference width converted by Diputil.dip2px. It sets the grid
        // height below and is also passed to ProvinceAdapter.
        int roundWid = (int) Diputil.dip2px(softReference.get().getActivity(), 312);
        Log.i("w-----", "" + roundWid);
        ViewGroup.LayoutParams params = grid_view.getLayoutParams();
        // The height equals rows times roundWid divided by the column count. Example with a
        // roundWid of 936: 1–2 pictures give 468 (one row of halves), 5–6 give 624 (two rows of
        // thirds), and 3, 4 or 7–9 give 936. Zero pictures or more than nine give a height of 0,
        // which collapses the grid.
        if (list.get(position).getPic_arr().length == 1 || list.get(position).getPic_arr().length == 2) {
            params.height = roundWid / 2;
        } else if (list.get(position).getPic_arr().length == 3 || list.get(position).getPic_arr().length == 4 || list.get(position).getPic_arr().length == 7 || list.get(position).getPic_arr().length == 8 || list.get(position).getPic_arr().length == 9) {
            params.height = roundWid;
        } else if (list.get(position).getPic_arr().length == 5 || list.get(position).getPic_arr().length == 6) {
            params.height = (roundWid / 3) * 2;
        } else {
            params.height = 0;
        }
        grid_view.setLayoutParams(params);
        grid_view.setAdapter(new ProvinceAdapter(
                softReference.get().getActivity(),
                Arrays.asList(list.get(position).getPic_arr()), roundWid));
        // The listener captures the bind-time position, which remove_p's full redraw refreshes.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
               showBottomDialog(position,list.get(position).getId());
                // Returning false reports the long press as not consumed.
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<WorkBean> newDatas,boolean view) {
        if (newDatas != null) {
            list.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
    public void remove() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * notifyDataSetChanged re-binds every row, so the long-press listeners pick up the shifted
     * positions.
     */
    public void remove_p(int p) {

        list.remove(p);
        notifyDataSetChanged();
    }
    public void showBottomDialog(int position,String id) {
        // A new Dialog is built on every long press and stored in the dialog field, which both
        // click handlers below dismiss.
        dialog = new Dialog(softReference.get().getActivity(), R.style.DialogTheme);
        View view = View.inflate(softReference.get().getActivity(), R.layout.dialog_photo_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, which makes a full-width sheet
        // at the bottom.
        window.setLayout(-1, -2);
        dialog.show();
        TextView dl_photo_take_pic = view.findViewById(R.id.dl_photo_take_pic);
        // The sheet's take-picture item is relabelled and reused as the delete action.
        dl_photo_take_pic.setText("删除");
        dl_photo_take_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {

                    // The fragment receives the row's position and id, and the sheet closes once
                    // that call returns.
                    softReference.get().detail(position,id);


                dialog.dismiss();
            }
        });
        // 8 is View.GONE, which hides the sheet's second photo item.
        dialog.findViewById(R.id.dl_photo_take_photo).setVisibility(8);
        dialog.findViewById(R.id.dl_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog.dismiss();
            }
        });
    }


    /**
     * These thresholds match the heights above: up to four pictures fit two columns, and any other
     * count uses three.
     */
    private int getNumColumns(int size) {
        if (size == 1 || size == 2 || size == 3 || size == 4) {
            return 2;
        }
        return 3;
    }

}
