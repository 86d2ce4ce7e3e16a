/*
 * Backs an AdapterView of IconBean entries for IconActivity. Each entry shows an icon, a title,
 * content and an optional add or remove badge, chosen by the bean's addtype. Rows are recycled
 * through convertView, with a ViewHolder cached in the view's tag. add, remove and setaddicon
 * change the list in place and then redraw, so the activity can move entries and switch their
 * badges by index.
 */
package com.torvabex.top.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.bean.IconBean;
import com.torvabex.top.ui.activity.IconActivity;

import java.lang.ref.SoftReference;
import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    SoftReference<IconActivity> softReference;

    public List<IconBean> mList;
    private int mReadyToRemove = -1;
    private ChannelAdapter.AnimState animState;

    public ChannelAdapter(IconActivity activity, List<IconBean> list) {
        animState = ChannelAdapter.AnimState.IDLE;
        softReference = new SoftReference<>(activity);
        this.mList = list;
    }

    public int getCount() {
       return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with no parent, so layout parameters on the item layout's root are not
            // applied.
            convertView = LayoutInflater.from(softReference.get()).inflate(R.layout.channel_item, null);
        }
        // A recycled view already carries its ViewHolder in the tag, so the findViewById lookups
        // run only once per inflated view.
        ChannelAdapter .ViewHolder holder = (ChannelAdapter.ViewHolder) convertView.getTag();
        if (holder==null){
            holder = new ChannelAdapter.ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.iv_add = convertView.findViewById(R.id.iv_add);
            holder.iv_icon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        }
        TextView tv_title = holder.tv_title;
        TextView tv_content = holder.tv_content;
        ImageView iv_add = holder.iv_add;
        ImageView iv_icon = holder.iv_icon;
        iv_icon.setImageResource (mList.get (position).getIcon ());
        tv_title.setText (mList.get (position).getTitle ());
        tv_content.setText (mList.get (position).getContent ());


        // addtype 1 shows the add badge, 2 shows the remove badge, and any other value hides it.
        // Every branch sets visibility, so a recycled view never keeps the badge of its previous
        // row.
        if (mList.get (position).getAddtype ()==1){
            iv_add.setVisibility (View.VISIBLE);
            iv_add.setImageResource (R.mipmap.but_add_blue);
        }else if (mList.get (position).getAddtype ()==2){
            iv_add.setVisibility (View.VISIBLE);
            iv_add.setImageResource (R.mipmap.but_remove_hui);
        }else {
            iv_add.setVisibility (View.GONE);
        }

        return convertView;
    }

    public void add(IconBean channelName) {

        mList.add(channelName);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // An out-of-range index is ignored, but the list still redraws.
        if (index >= 0 && index < mList.size()) {
            mList.remove(index);
        }
          notifyDataSetChanged();

    }
    /**
     * There is no range check here, so an index outside the list throws IndexOutOfBoundsException.
     */
    public IconBean getlist(int index) {
         return mList.get(index);

    }
    /**
     * Only the bean's flag changes; getView turns it into the matching badge on the redraw that
     * follows.
     */
    public void setaddicon(int index,int addtype) {
        if (index >= 0 && index < mList.size()) {
            mList.get(index).setAddtype(addtype);
        }
        notifyDataSetChanged();
    }

    enum AnimState {
        IDLE,
        TRANSLATING;

        AnimState() {
        }
    }

    private class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        ImageView iv_add;
        ImageView iv_icon;



    }



}
