/*
 * Shows a list of WorkBean entries as rows of work_list_item, filling in the author name, the add
 * date, a period label and icon, the content text, and a GridView of pictures whose column count
 * and height depend on how many pictures there are. The list passed to the constructor is the
 * backing data: updateList, remove and remove_p change it in place, and each then calls
 * notifyDataSetChanged. A long press on a row opens a bottom dialog whose single action hands that
 * row's position and id to the activity's detail method. The activity is reached through a
 * SoftReference for inflating views, the grid adapter and the dialog.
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
import com.torvabex.top.ui.activity.WorkSearchActivity;
import com.torvabex.top.utils.Diputil;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

public class WorkSearchAdapter extends RecyclerView.Adapter<ViewHolder> {
    SoftReference<WorkSearchActivity> softReference;
    List<WorkBean> list;
    Dialog dialog;
    /**
     * The caller's list is kept as the same object, not copied, so any change made through this
     * adapter also shows up in the caller's list.
     */
    public WorkSearchAdapter(WorkSearchActivity mContext,List listString){
        this.softReference = new SoftReference<>(mContext);
        this.list = listString;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(softReference.get()).inflate(R.layout.work_list_item,viewGroup,false);
        return new ViewHolder(softReference.get(),view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        TextView name_tv = viewHolder.itemView.findViewById(R.id.name_tv);
        name_tv.setText(list.get(i).getUser_name());

        TextView add_data_tv = viewHolder.itemView.findViewById(R.id.add_data_tv);
        add_data_tv.setText(list.get(i).getAdd_date());

        TextView tiem_tv = viewHolder.itemView.findViewById(R.id.tiem_tv);
        ImageView touxiang_iv = viewHolder.itemView.findViewById(R.id.touxiang_iv);
        // A from value of "1" picks the single-day label, which shows only the start date. Any
        // other value picks the second icon and a range label built from the start and end dates,
        // each with its first five characters cut off by substring(5).
        if(list.get(i).getFrom().equals("1")){
            tiem_tv.setText("日报("+list.get(i).getStart_date()+")");
            touxiang_iv.setImageDrawable(App.getContext().getResources().getDrawable(R.mipmap.top_time_day));

        }else {
            touxiang_iv.setImageDrawable(App.getContext().getResources().getDrawable(R.mipmap.top_time_zou));
            tiem_tv.setText("周报("+list.get(i).getStart_date().substring(5)+"-"+list.get(i).getEnd_date().substring(5)+")");
        }

        TextView tv_content = viewHolder.itemView.findViewById(R.id.tv_content);
        tv_content.setText(list.get(i).getContent());
        GridView grid_view =  viewHolder.itemView.findViewById(R.id.grid_view);

        // The column count comes from getNumColumns, which returns 2 for one to four pictures and
        // 3 for more.
        grid_view.setNumColumns(getNumColumns(list.get(i).getPic_arr().length));
        // h is 312dp in pixels and is the full grid height. It is also passed to ProvinceAdapter.
        int h = Diputil.dip2px(softReference.get(),312);
        Log.i("w-----",h+"");

        ViewGroup.LayoutParams params = grid_view.getLayoutParams();

        // The grid height follows the picture count. One or two pictures get h/2. Three, four, or
        // seven to nine get h. Five or six get two thirds of h, and any other count, such as zero,
        // gets 0. For example, at a density of 3, h is 936, so five pictures give 936/3*2 = 624.
        if(list.get(i).getPic_arr().length==1||list.get(i).getPic_arr().length==2){
            params.height = h/2;
        }else if(list.get(i).getPic_arr().length==3||list.get(i).getPic_arr().length==4
                ||list.get(i).getPic_arr().length==7||list.get(i).getPic_arr().length==8||list.get(i).getPic_arr().length==9){
            params.height = h;
        }else if(list.get(i).getPic_arr().length==5||list.get(i).getPic_arr().length==6){
            params.height = h/3*2;
        }else {
            params.height = 0;
        }


        // Setting the params again is what applies the new height to a row that may have been
        // recycled.
        grid_view.setLayoutParams(params);

        grid_view.setAdapter(new ProvinceAdapter(softReference.get(),
                Arrays.asList(list.get(i).getPic_arr()),h));

        // The listener captures i from this bind, so the dialog gets this row's position and id.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBottomDialog(i,list.get(i).getId());
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * New items are added after the existing ones, a null argument adds nothing, and every row is
     * rebound.
     */
    public void updateList(List<WorkBean> newDatas, boolean isUp){
        if(newDatas!=null){
            list.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    public void remove(){
        if(list!=null){
            list.clear();
        }
        notifyDataSetChanged();

    }

    /**
     * Removes the row at index i from the shared list and then rebinds every row.
     */
    public void remove_p(int i){
        list.remove(i);
        notifyDataSetChanged();

    }
    /**
     * A new Dialog is built on each call and stored in the dialog field. It sits at the bottom of
     * the screen at full width. The take-picture entry is relabelled to act as delete, and the
     * take-photo entry is hidden.
     */
    public void showBottomDialog(int p,String id_) {
        dialog = new Dialog(softReference.get(), R.style.DialogTheme);
        final View view = View.inflate(softReference.get(), R.layout.dialog_photo_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        TextView dl_photo_take_pic= view.findViewById(R.id.dl_photo_take_pic);
        dl_photo_take_pic.setText("删除");
        dl_photo_take_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the row position and id to the activity, then closes the dialog.
                softReference.get().detail(p,id_);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dl_photo_take_photo).setVisibility(View.GONE);
        dialog.findViewById(R.id.dl_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Counts from one to four give two columns, so four pictures make a 2x2 grid. Any other count
     * gives three, so seven pictures fill three rows.
     */
    private int getNumColumns(int size) {
        int colum = 3;
        switch (size) {
            case 1:
                colum = 2;
                break;
            case 2:
                colum = 2;
                break;
            case 3:
                colum = 2;
                break;
            case 4:
                colum = 2;
                break;
            default:
                colum = 3;
                break;
        }

        return colum;
    }
}
