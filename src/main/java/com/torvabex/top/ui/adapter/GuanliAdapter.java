/*
 * Binds a list of customer records to cards, each showing up to three type tags, contact details,
 * the channel, the level, the next follow-up date and a collect star. Clicks on the star and on
 * the card go back to the owning GuanLiActivity through a soft reference. The star calls its
 * setShoucang, and setlist is the hook for updating the flag. The card opens GuanliDetailActivity
 * for result, and setdata then writes an id into the card that was last opened. updateList appends
 * records, and remove clears them.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.torvabex.top.R;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.GuanLiActivity;
import com.torvabex.top.ui.activity.GuanliDetailActivity;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.FlowLayout;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GuanliAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Held softly so the adapter does not keep the activity alive; every get() below assumes the
     * activity is still reachable.
     */
    private SoftReference<GuanLiActivity> softReference;
    private List<GuanliListBean> listBeans;
    /**
     * Today's date as yyyy-MM-dd, fixed when the adapter is built, so an adapter kept across
     * midnight still compares against the earlier day.
     */
    String today;
    int year,month,day;
     /**
      * Position of the card most recently opened for detail; setdata writes to this index, which
      * stays 0 until some card is clicked.
      */
     int posit;
    public GuanliAdapter(GuanLiActivity mcontext, List<GuanliListBean> listBeans) {
        this.softReference = new SoftReference(mcontext);
        this.listBeans = listBeans;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        today = simpleDateFormat.format(new Date(System.currentTimeMillis()));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the activity rather than from parent's context, with attachToRoot false as
        // RecyclerView requires.
        View v = LayoutInflater.from(softReference.get()).inflate(R.layout.guanli_item,parent,false);
        return new ViewHolder(softReference.get(),v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FlowLayout ll_content = holder.itemView.findViewById(R.id.ll_content);
        // Recycled holders still carry the previous record's tags, so the flow layout is emptied
        // before rebuilding.
        ll_content.removeAllViews();
        // Indexes 0 to 2 become tags, index 3 adds a single "more" tag with narrower padding, and
        // later entries are not shown; for five types the layout gets three tags plus "more".
        for (int i = 0; i < listBeans.get(position).getCus_type_arr().length; i++) {
            if(i<3){
                TextView view = new TextView(softReference.get());
                view.setText(listBeans.get(position).getCus_type_arr()[i]);
                view.setBackground(softReference.get().getResources().getDrawable(R.drawable.guanli_check_true));
                view.setTextSize(11);
                view.setTextColor(softReference.get().getResources().getColor(R.color.ff215dff));
                view.setPadding(Diputil.dip2px(softReference.get(),10),Diputil.dip2px(softReference.get(),2),Diputil.dip2px(softReference.get(),10),Diputil.dip2px(softReference.get(),2));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Diputil.dip2px(softReference.get(),7), 0);
                view.setLayoutParams(params);
                ll_content.addView(view);
            }

            if(i==3){
                TextView view = new TextView(softReference.get());
                view.setText("更多>");
                view.setBackground(softReference.get().getResources().getDrawable(R.drawable.guanli_check_true));
                view.setTextSize(11);
                view.setTextColor(softReference.get().getResources().getColor(R.color.ff215dff));
                view.setPadding(Diputil.dip2px(softReference.get(),5),Diputil.dip2px(softReference.get(),2),Diputil.dip2px(softReference.get(),5),Diputil.dip2px(softReference.get(),2));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, Diputil.dip2px(softReference.get(),7), 0);
                view.setLayoutParams(params);
                ll_content.addView(view);
            }
        }
        TextView name_tv = holder.itemView.findViewById(R.id.name_tv);
        name_tv .setText(listBeans.get(position).getSurname());
        TextView mobile_tv = holder.itemView.findViewById(R.id.mobile);
        mobile_tv .setText(listBeans.get(position).getMobile());
        TextView qudao_tv = holder.itemView.findViewById(R.id.qudao_tv);
        // Null and empty values both fall back to the same placeholder text, here and for the
        // level and info fields.
        if(listBeans.get(position).getChannel()!=null&&!listBeans.get(position).getChannel().equals("")){
            qudao_tv.setText(listBeans.get(position).getChannel());
        }else {
            qudao_tv.setText("暂无");
        }
        TextView dengji_tv = holder.itemView.findViewById(R.id.dengji_tv);
        if(listBeans.get(position).getKey_categories()!=null&&!listBeans.get(position).getKey_categories().equals("")){
            dengji_tv.setText(listBeans.get(position).getKey_categories());
        }else {
            dengji_tv.setText("暂无");
        }

        TextView time_tv = holder.itemView.findViewById(R.id.time_tv);
        if(listBeans.get(position).getNext_s_date()!=null&&!listBeans.get(position).getNext_s_date().equals("")){
            // Stripping the hyphens turns yyyy-MM-dd into an eight-digit number whose numeric
            // order matches date order, so plain int comparison works; this relies on next_s_date
            // using the same format as today.
            int next_s_date = Integer.parseInt(listBeans.get(position).getNext_s_date().replaceAll("-", ""));
            int now_date = Integer.parseInt(today.replaceAll("-", ""));
            // Dates in the past and today share the highlight colour; future dates and a missing
            // date use the normal blue.
            if(next_s_date<now_date){
                time_tv.setText("下次跟进时间:"+listBeans.get(position).getNext_s_date());
                time_tv.setTextColor(ColorUtils.getColor(R.color.fe60012));
            }
            else if(next_s_date==now_date){
                time_tv.setText("下次跟进时间:今天");
                time_tv.setTextColor(ColorUtils.getColor(R.color.fe60012));
            }
            else {
                time_tv.setText("下次跟进时间:"+listBeans.get(position).getNext_s_date());
                time_tv.setTextColor(ColorUtils.getColor(R.color.ff215dff));
            }
        }else {
            time_tv.setText("下次跟进时间:无");
            time_tv.setTextColor(ColorUtils.getColor(R.color.ff215dff));
        }
        TextView cus_info_tv = holder.itemView.findViewById(R.id.cus_info_tv);
        if(listBeans.get(position).getCus_info()!=null&&!listBeans.get(position).getCus_info().equals("")){
            cus_info_tv.setText(listBeans.get(position).getCus_info());
        }else {
            cus_info_tv.setText("无");
        }
        TextView follow_tv = holder.itemView.findViewById(R.id.follow_tv);
        ImageView iv_soucang = holder.itemView.findViewById(R.id.iv_soucang);
        if(listBeans.get(position).getCollection()==1){
            iv_soucang.setImageResource(R.mipmap.button_collect_sel_two);
        }else {
            iv_soucang.setImageResource(R.mipmap.button_collect_def_two);
        }

        // The listener captures the bind-time position, which stays correct only while the list is
        // refreshed through the notify calls below.
        iv_soucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current flag, not the toggled one, as a string, and leaves the change
                // to the activity.
                softReference.get().setShoucang(listBeans.get(position).getId(),listBeans.get(position).getCollection()+"",position);
            }
        });

        follow_tv.setText(listBeans.get(position).getFollow_status());
        ImageView iv_phone = holder.itemView.findViewById(R.id.iv_phone);
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + listBeans.get(position).getMobile()));
                softReference.get().startActivity(intent);
            }
        });
        //跳转详情页
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card does nothing until the activity's jsonObject has been set.
                if(softReference.get().jsonObject!=null){
                    // Remembered so that setdata, called after the detail screen returns for
                    // request code 100, knows which record to update.
                    posit = position;
                    Intent intent = new Intent(softReference.get(), GuanliDetailActivity.class);
                    intent.putExtra("id",listBeans.get(position).getId());
                    softReference.get().startActivityForResult(intent,100);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Appends rather than replaces, which suits paging; a null argument leaves the list unchanged,
     * but the list is still redrawn.
     */
    public void updateList(List<GuanliListBean> mcallTypeListBeans) {
        if (null != mcallTypeListBeans) {
            listBeans.size();
            listBeans.addAll(mcallTypeListBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place, so the caller's list passed to the constructor is emptied
     * too.
     */
    public void remove() {
        if(listBeans!=null){
            listBeans.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Updates only the collect flag of one record; notifyDataSetChanged after notifyItemChanged
     * also rebinds every visible card.
     */
    public void setlist(int potion,int colllection) {
        listBeans.get(potion).setCollection(colllection);
        notifyItemChanged(potion);
        notifyDataSetChanged();
    }
    /**
     * Targets posit, the last card opened, rather than taking a position, so it must follow a card
     * click.
     */
    public void setdata(String id){
        listBeans.get(posit).setId(id);
    }
}
