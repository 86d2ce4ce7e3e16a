/*
 * RecyclerView adapter that lists PhoneNumberBean rows with a number and a letter, and passes the
 * tapped number to a single optional listener. Rows are inflated from item_call_phone, and views
 * are looked up once per holder.
 */
package com.torvabex.top.siplinphone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;

import java.util.List;

/**
 * 电话号码列表
 */
public class CallPhoneAdapter extends RecyclerView.Adapter<CallPhoneAdapter.MyHolder> {
    private Context mContext;
    private List<PhoneNumberBean> mList;
    /**
     * The list is used as given. Changes to it need a notify call before the next bind, or the
     * count and click data go stale.
     */
    public CallPhoneAdapter(Context mContext, List<PhoneNumberBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_call_phone,viewGroup,false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        // mList must be non-null; its size is the row count.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        dispayView(myHolder,i);
    }

    private void dispayView(MyHolder holder, final int position) {
        holder.phoneTv.setText(mList.get(position).getNumber());
        holder.letterTv.setText(mList.get(position).getLetter());
        // The click handler captures the position it was bound with and reads the number when
        // tapped. With no listener set, taps do nothing.
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemListener(mList.get(position).getNumber());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemListener(String phoneNumber);
    }
    private OnItemClickListener mOnItemClickListener;
    /**
     * A later call replaces the earlier listener; passing null disables clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout phoneView;
        TextView phoneTv, letterTv;
        /**
         * Views are looked up once here, so binding only sets text and the click handler.
         */
        MyHolder(View itemView) {
            super(itemView);
            phoneView = itemView.findViewById(R.id.item_phone_view);
            phoneTv = itemView.findViewById(R.id.item_phone_number_tv);
            letterTv = itemView.findViewById(R.id.item_phone_letter_tv);
        }
    }
}
