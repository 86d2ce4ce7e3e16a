/*
 * Backs an AdapterView of IconBean tool entries inside ThreeFragment and makes each row a
 * launcher. A tap matches the row's title against a fixed set of strings and starts the matching
 * screen. Views are recycled with a ViewHolder stored in the tag, and the add badge is always
 * hidden. The list can be changed in place through add, remove and setaddicon, each followed by a
 * redraw.
 */
package com.torvabex.top.ui.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.IconBean;
import com.torvabex.top.ui.activity.ContrastActivity;
import com.torvabex.top.ui.activity.DataGerenActivity;
import com.torvabex.top.ui.activity.DatakuActivity;
import com.torvabex.top.ui.activity.DetailActivity;
import com.torvabex.top.ui.activity.JiSuanQiActivity;
import com.torvabex.top.ui.activity.LogInfoActivity;
import com.torvabex.top.ui.activity.WorkListActivity;
import com.torvabex.top.ui.activity.YuShenActivity;
import com.torvabex.top.ui.activity.department.OrganizationActivity;
import com.torvabex.top.ui.activity.ghactivity.GonghaiList;
import com.torvabex.top.ui.activity.pagadmin.PayAdaminMainActivity;
import com.torvabex.top.ui.activity.pagadmin.SalaryActivity;
import com.torvabex.top.ui.activity.pagadmin.SalaryListActivity;
import com.torvabex.top.ui.activity.zxwd.CreditActivity;
import com.torvabex.top.ui.fragment.ThreeFragment;

import java.lang.ref.SoftReference;
import java.util.List;

public class ChannelAdapterTwo extends BaseAdapter {
    /**
     * Each use calls get() and then getActivity(), so the fragment must still be reachable and
     * attached to an activity when rows are inflated or tapped.
     */
    SoftReference<ThreeFragment> softReference;

    public List<IconBean> mList;

    public ChannelAdapterTwo(ThreeFragment activity, List<IconBean> list) {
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
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The fragment's host activity is the context for inflation, since a fragment is not
            // itself a Context.
            convertView = LayoutInflater.from(softReference.get().getActivity ()).inflate(R.layout.channel_item, null);
        }
        ChannelAdapterTwo .ViewHolder holder = (ChannelAdapterTwo.ViewHolder) convertView.getTag();
        if (holder==null){
            holder = new ChannelAdapterTwo.ViewHolder();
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


        // The badge is always hidden, so setaddicon changes addtype with no visible effect in this
        // adapter.
        iv_add.setVisibility (View.GONE);

        // A new listener is set on every getView call, so a recycled view always dispatches for
        // the position it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs each tapped title at error level under the tag "name---".
                Log.e ("name---",mList.get (position).getTitle ());
                // Rows are told apart by their displayed title text. If a title in the data
                // doesn't match one of these labels exactly, tapping that row falls through the
                // switch and does nothing.
                switch(mList.get (position).getTitle ())
                {
                    case "回收站":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),DetailActivity.class  ));
                        break;
                    case "资料库":
                        // This case and the organization case use ActivityUtils' class-only
                        // overload, which does not take the fragment's activity as its context.
                        ActivityUtils.startActivity (DatakuActivity.class);
                        break;
                    case "数据看板":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),DataGerenActivity.class  ));
                        break;
                    case "计算器":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),JiSuanQiActivity.class  ));
                        break;
                    case "产品库":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),ContrastActivity.class  ));
                        break;

                    case "组织架构":
                        ActivityUtils.startActivity (OrganizationActivity.class);
                        break;

                    case "客户公海":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),GonghaiList.class  ));
                        break;

                    case "工作汇报":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),WorkListActivity.class  ));
                        break;

                    case "工作日志":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),LogInfoActivity.class  ));
                        break;

                    case "征信网点":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),CreditActivity.class  ));

                        break;

                    case "人工预审":
                        ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),YuShenActivity.class  ));
                        break;

                    case "佣金管理":
                        // The commission screen is SalaryListActivity opened with "type" 2.
                        Intent intent = new Intent (softReference.get ().getActivity (),SalaryListActivity.class  );
                        intent.putExtra ("type",2);
                        ActivityUtils.startActivity (intent);
                        break;

                    case "薪酬管理":
                        // An App.service_admin value of 0 opens SalaryActivity with empty
                        // service_user_id and calculation_date extras; any other value opens
                        // PayAdaminMainActivity instead.
                        if (App.service_admin==0){
                            Intent intent1 = new Intent (softReference.get ().getActivity (), SalaryActivity.class);
                            intent1.putExtra ("service_user_id","");
                            intent1.putExtra ("calculation_date","");
                            ActivityUtils.startActivity (intent1);
                        }else {
                            ActivityUtils.startActivity (new Intent(softReference.get ().getActivity (),PayAdaminMainActivity.class  ));
                        }

                        break;
                }
            }
        });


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
