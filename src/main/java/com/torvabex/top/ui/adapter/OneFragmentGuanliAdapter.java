/*
 * Binds GuanliListBean records to guanli_item rows for a RecyclerView hosted by OneFragment, which
 * every bind and click handler reaches through a SoftReference. Each bind fills tag chips, name,
 * masked mobile, channel, grade icon, follow-up date and colour, info text, collection star and
 * call icon. It then wires click, long-click and dialog handlers that call back into the fragment
 * (setShoucang, QyBatch, Detailinfo, the distribution picker) or into App to place calls. The
 * fragment changes data through updateList, remove, removeposition and setlist. The click handlers
 * record posit, id, phoneposition and times so that later code can tell which row was acted on.
 */
package com.torvabex.top.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.BatchActivity;
import com.torvabex.top.ui.activity.GuanliDetailActivity;
import com.torvabex.top.ui.fragment.OneFragment;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.Diputil;
import com.torvabex.top.utils.FlowLayout;
import com.torvabex.top.utils.PermissionUntil;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OneFragmentGuanliAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Soft reference to the host fragment. All inflation, resources and callbacks go through
     * get(), so the fragment must still be reachable whenever a row binds or a click fires.
     */
    private SoftReference<OneFragment> softReference;
    /**
     * Backing rows. The list is public and changed in place, so code that edits it directly must
     * notify the adapter itself.
     */
    public List<GuanliListBean> listBeans = new ArrayList<>();
    /**
     * Set to the row index only when a normal (non-SIP) call starts. It stays -1 until then.
     */
    public int phoneposition = -1;//拨打的位置
    /**
     * Epoch milliseconds recorded when the user confirms a call, on both the SIP and the normal
     * path.
     */
    public long times;
    /**
     * Shared by onBindViewHolder and the call confirm handler to turn the current time into a
     * yyyy-MM-dd string comparable with stored dates.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * yyyy-MM-dd date fixed once in the constructor. Follow-up dates are compared against it, so
     * an adapter still alive after midnight keeps treating the construction day as today.
     */
    String today;
    /**
     * Index of the row last opened by a plain click. setdata writes into this row.
     */
    int posit;
    /**
     * Long-press bottom sheet, held in a field so the nested option handlers can dismiss it.
     */
    Dialog dialog;
    /**
     * Set to the row's id when the distribute option is tapped, just before the fragment's picker
     * is shown.
     */
    public String id;

    /**
     * Keeps the fragment softly and freezes today's date for the follow-up comparisons in
     * onBindViewHolder.
     */
    public OneFragmentGuanliAdapter(OneFragment mcontext) {
        this.softReference = new SoftReference<OneFragment>(mcontext);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        today = format.format(date);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(softReference.get().getActivity()).inflate(R.layout.guanli_item, parent, false);
        return new ViewHolder(softReference.get().getActivity(), inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int positions) {
        // Copied into a final local so the anonymous listeners can capture it. They keep this
        // bind-time index, not the holder's later adapter position.
        final int position = positions;
        FlowLayout ll_layout = holder.itemView.findViewById(R.id.ll_content);//标签
        // Clears chips left on a recycled view before adding this row's tags; without it, tags
        // from earlier rows would pile up.
        ll_layout.removeAllViews();
        // Shows at most three tags. A fourth tag, if present, becomes a single 更多> chip instead,
        // and tags past the fourth add nothing. For example, five tags give three chips plus 更多>,
        // while exactly three tags give three chips and no 更多>.
        for (int i = 0; i < listBeans.get(position).getCus_type_arr().length; i++) {
            if (i < 3) {
                TextView textView = new TextView(softReference.get().getActivity());
                textView.setText(listBeans.get(position).getCus_type_arr()[i]);
                textView.setBackground(softReference.get().getResources().getDrawable(R.drawable.guanli_check_true));
                textView.setTextSize(11);
                textView.setTextColor(softReference.get().getResources().getColor(R.color.ff215dff));
                // Sets 10dp horizontal and 2dp vertical padding, converted to pixels for the
                // device density.
                textView.setPadding(Diputil.dip2px(softReference.get().getActivity(), 10), Diputil.dip2px(softReference.get().getActivity(), 2), Diputil.dip2px(softReference.get().getActivity(), 10), Diputil.dip2px(softReference.get().getActivity(), 2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 7dp right margin spaces consecutive chips in the FlowLayout.
                layoutParams.setMargins(0, 0, Diputil.dip2px(softReference.get().getActivity(), 7), 0);
                textView.setLayoutParams(layoutParams);
                ll_layout.addView(textView);
            }
            if (i == 3) {
                TextView textView = new TextView(softReference.get().getActivity());
                textView.setText("更多>");
                textView.setBackground(softReference.get().getResources().getDrawable(R.drawable.guanli_check_true));
                textView.setTextSize(11);
                textView.setTextColor(softReference.get().getResources().getColor(R.color.ff215dff));
                // Uses narrower 5dp horizontal padding than the tag chips.
                textView.setPadding(Diputil.dip2px(softReference.get().getActivity(), 5), Diputil.dip2px(softReference.get().getActivity(), 2), Diputil.dip2px(softReference.get().getActivity(), 5), Diputil.dip2px(softReference.get().getActivity(), 2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, Diputil.dip2px(softReference.get().getActivity(), 7), 0);
                textView.setLayoutParams(layoutParams);
                ll_layout.addView(textView);
            }
        }
        TextView name_tv = holder.itemView.findViewById(R.id.name_tv);
        TextView mobile = holder.itemView.findViewById(R.id.mobile);
        // A null surname and an empty surname both fall back to --.
        if (listBeans.get(position).getSurname() != null) {
            if (!listBeans.get(position).getSurname().equals("")) {
                name_tv.setText(listBeans.get(position).getSurname());
            } else {
                name_tv.setText("--");
            }
        } else {
            name_tv.setText("--");
        }
        // Only the displayed text goes through App.tuominmoblie. The call and detail handlers
        // below still pass the raw getMobile() value.
        mobile.setText(App.tuominmoblie(listBeans.get(position).getMobile()));//脱敏后的手机号
        TextView qudao_tv = holder.itemView.findViewById(R.id.qudao_tv);
        // A null or empty channel shows 暂无, and the grade text below follows the same rule.
        if (listBeans.get(position).getChannel() != null) {
            if (!listBeans.get(position).getChannel().equals("")) {
                qudao_tv.setText(listBeans.get(position).getChannel());
            } else {
                qudao_tv.setText("暂无");
            }
        } else {
            qudao_tv.setText("暂无");
        }
        TextView dengji_tv = holder.itemView.findViewById(R.id.dengji_tv);
        if (listBeans.get(position).getKey_categories() != null) {
            if (!listBeans.get(position).getKey_categories().equals("")) {
                dengji_tv.setText(listBeans.get(position).getKey_categories());
            } else {
                dengji_tv.setText("暂无");
            }
        } else {
            dengji_tv.setText("暂无");
        }
        ImageView iv_zd = holder.itemView.findViewById(R.id.iv_zd);
        // The grade icon shows only for exactly A, B or C; any other non-null value hides it. The
        // null check matters because a switch on a null String throws NullPointerException.
        if (listBeans.get(position).getKey_categories() != null) {
            switch (listBeans.get(position).getKey_categories()) {
                case "A":
                    iv_zd.setVisibility(View.VISIBLE);
                    iv_zd.setImageResource(R.mipmap.ivon_dengji_a);
                    break;
                case "B":
                    iv_zd.setVisibility(View.VISIBLE);
                    iv_zd.setImageResource(R.mipmap.ivon_dengji_b);
                    break;
                case "C":
                    iv_zd.setVisibility(View.VISIBLE);
                    iv_zd.setImageResource(R.mipmap.ivon_dengji_c);
                    break;
                default:
                    iv_zd.setVisibility(View.GONE);
            }
        }
        // Repeats the null/empty test to hide the icon. An empty string already hit default above,
        // so the case this adds is null.
        if (listBeans.get(position).getKey_categories() != null) {
            if (!listBeans.get(position).getKey_categories().equals("")) {
                dengji_tv.setText(listBeans.get(position).getKey_categories());
            } else {
                iv_zd.setVisibility(View.GONE);
            }
        } else {
            iv_zd.setVisibility(View.GONE);
        }

        TextView time_tv = holder.itemView.findViewById(R.id.time_tv);
        // Compares dates as integers by stripping the dashes, so yyyy-MM-dd becomes an eight-digit
        // yyyyMMdd number. This ordering holds only because the format is zero-padded. A value not
        // in that form makes parseInt throw NumberFormatException during bind. Past dates and
        // today get colour fe60012, future dates ff215dff.
        if (listBeans.get(position).getNext_s_date() != null) {
            if (!listBeans.get(position).getNext_s_date().equals("")) {
                int nextTime = Integer.parseInt(listBeans.get(position).getNext_s_date().replaceAll("-", ""));
                int todayTime = Integer.parseInt(today.replaceAll("-", ""));
                if (nextTime < todayTime) {
                    time_tv.setText("下次跟进时间:" + listBeans.get(position).getNext_s_date());
                    time_tv.setTextColor(ColorUtils.getColor(R.color.fe60012));
                } else if (nextTime == todayTime) {
                    time_tv.setText("下次跟进时间:今天");
                    time_tv.setTextColor(ColorUtils.getColor(R.color.fe60012));
                } else {
                    time_tv.setText("下次跟进时间:" + listBeans.get(position).getNext_s_date());
                    time_tv.setTextColor(ColorUtils.getColor(R.color.ff215dff));
                }
            } else {
                time_tv.setText("下次跟进时间:无");
                time_tv.setTextColor(ColorUtils.getColor(R.color.ff215dff));
            }
        } else {
            time_tv.setText("下次跟进时间:无");
            time_tv.setTextColor(ColorUtils.getColor(R.color.ff215dff));
        }
        TextView cus_info_tv = holder.itemView.findViewById(R.id.cus_info_tv);
        if (listBeans.get(position).getCus_info() != null) {
            if (!listBeans.get(position).getCus_info().equals("")) {
                cus_info_tv.setText(listBeans.get(position).getCus_info());
            } else {
                cus_info_tv.setText("无");
            }
        } else {
            cus_info_tv.setText("无");
        }
        TextView follow_tv = holder.itemView.findViewById(R.id.follow_tv);
        ImageView iv_sou = holder.itemView.findViewById(R.id.iv_soucang);//收藏
        // A collection value of 1 shows the selected star; any other value shows the default one.
        if (listBeans.get(position).getCollection() == 1) {
            iv_sou.setImageResource(R.mipmap.button_collect_sel_two);
        } else {
            iv_sou.setImageResource(R.mipmap.button_collect_def_two);
        }
        iv_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the fragment the row's id, its current collection flag as a string, and
                // the bind-time position. setlist is the adapter method that stores a new flag for
                // a row.
                softReference.get().setShoucang(listBeans.get(position).getId(), listBeans.get(position).getCollection() + "", position);
            }
        });
        follow_tv.setText(listBeans.get(position).getFollow_status());
        ImageView iv_phone = holder.itemView.findViewById(R.id.iv_phone);
        // The call icon turns red when the first ten characters (yyyy-MM-dd) of new_call_time
        // match the current date. This check uses the live clock, unlike the follow-up check,
        // which uses today. substring(0, 10) throws if the value is shorter than ten characters.
        if (listBeans.get(position).getNew_call_time() != null) {
            if (!listBeans.get(position).getNew_call_time().equals("")) {
                Date date = new Date(System.currentTimeMillis());
                String times = formatter.format(date);
                String callTime = listBeans.get(position).getNew_call_time().substring(0, 10);
                if (callTime.equals(times)) {
                    iv_phone.setImageResource(R.mipmap.button_boda_red);
                } else {
                    iv_phone.setImageResource(R.mipmap.button_boda_green);
                }
            } else {
                iv_phone.setImageResource(R.mipmap.button_boda_green);
            }
        } else {
            iv_phone.setImageResource(R.mipmap.button_boda_green);
        }
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//拨打电话
                // The confirm dialog is built and shown only when PermissionUntil.call returns
                // true; otherwise the tap does nothing.
                if (PermissionUntil.call(softReference.get().getActivity())) {
                    Dialog dialog = new Dialog(softReference.get().getActivity(), R.style.DialogTheme);
                    View view1 = LayoutInflater.from(softReference.get().getActivity()).inflate(R.layout.dialog_item, null);
                    TextView title_tv = view1.findViewById(R.id.title_tv);
                    title_tv.setText("确定拨打电话？");
                    TextView tv_false = view1.findViewById(R.id.tv_false);
                    tv_false.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    TextView tv_true = view1.findViewById(R.id.tv_true);
                    tv_true.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before the branch, so both the SIP path and the normal path
                            // record the confirmation time.
                            times = System.currentTimeMillis();
                            // A SIP call needs App.linphone == 1, otherwise an error is shown. The
                            // dialog is dismissed in both cases.
                            if (App.call_type == 2) {//sip电话拨打
                                if (App.linphone == 1) {
                                    LogUtils.e("拨打sip电话");
                                    App.sipCallIng(listBeans.get(position).getMobile(), listBeans.get(position).getId(), listBeans.get(position).getSurname());
                                } else {
                                    softReference.get().showError("sip电话未连接！");
                                }
                                dialog.dismiss();
                            } else {//普通电话拨打
                                // For any role type other than 2, hide_cus_mobile_max == 1 blocks
                                // normal calls. The early return leaves the dialog open and skips
                                // every later step, including phoneposition.
                                if (App.role_type != 2) {
                                    if (App.hide_cus_mobile_max == 1){//全脱敏
                                        softReference.get().showError("全脱敏状态下只能用sip电话拨打");
                                        return;
                                    }
                                }
                                Date date = new Date(System.currentTimeMillis());
                                String times = formatter.format(date);
                                // Refreshes from this row to the end of the list and sets the
                                // row's new_call_time to today, so the rebind shows the red call
                                // icon.
                                notifyItemRangeChanged(position, listBeans.size());
                                listBeans.get(position).setNew_call_time(times);
                                dialog.dismiss();
                                // Records which row is being called before App.startphoneTime
                                // starts the call.
                                phoneposition = position;
                                App.startphoneTime(listBeans.get(position).getId(), listBeans.get(position).getMobile(), "", "", true);
                            }
                        }
                    });
                    BottomDialogUtil.DiaCenter(dialog, softReference.get().getActivity(), view1);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//详情
                // The detail screen opens only after the fragment's jsonObject is set; until then
                // a tap does nothing.
                if (softReference.get().jsonObject != null) {
                    posit = position;
                    Intent intent = new Intent(softReference.get().getActivity(), GuanliDetailActivity.class);
                    intent.putExtra("id", listBeans.get(position).getId());
                    intent.putExtra("position", position);
                    intent.putExtra("mobile", listBeans.get(position).getMobile());
                    // Started from the fragment with request code 100, so the result is delivered
                    // to the fragment. The extras carry the row's id, position and raw mobile.
                    softReference.get().startActivityForResult(intent, 100);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {//长按相对应的操作

                // Each long press builds a new sheet and overwrites the dialog field.
                dialog = new Dialog(softReference.get().getActivity(), R.style.BottomDialogStyle);
                View view1 = LayoutInflater.from(softReference.get().getActivity()).inflate(R.layout.detail_bottom_item, null);
                TextView tv_ff = view1.findViewById(R.id.tv_ff);
                // All role-dependent options start hidden and the switch below reveals them.
                // tv_all_detail (batch) and close_tv stay visible for every role.
                tv_ff.setVisibility(View.GONE);
                TextView tv_detail = view1.findViewById(R.id.tv_detail);
                tv_detail.setVisibility(View.GONE);
                TextView tv_tuihui = view1.findViewById(R.id.tv_tuihui);
                tv_tuihui.setVisibility(View.GONE);
                TextView tv_all_detail = view1.findViewById(R.id.tv_all_detail);
                TextView tv_qx_ff = view1.findViewById(R.id.tv_qx_ff);
                tv_qx_ff.setVisibility(View.GONE);
                // Role type 2 with a non-zero service_user_id gets tv_qx_ff; with a zero
                // service_user_id it gets tv_ff and tv_detail. Role types 3, 4 and 5 get
                // tv_tuihui. Any other role sees only batch and close.
                switch (App.role_type) {
                    case 2:
                        if (listBeans.get(position).getService_user_id() != 0) {
                            tv_qx_ff.setVisibility(View.VISIBLE);
                        } else {
                            tv_ff.setVisibility(View.VISIBLE);
                            tv_detail.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                        tv_tuihui.setVisibility(View.VISIBLE);
                        break;
                }
                //批量操作
                tv_all_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(softReference.get().getActivity(), BatchActivity.class);
                        softReference.get().startActivity(intent);
                        dialog.dismiss();
                    }
                });
                tv_ff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//分发
                        id = listBeans.get(position).getId();
                        // Loads the fragment's picker from the fragment's own two lists before
                        // showing it. The id field set just above identifies the row.
                        softReference.get().ffygTypePickerViewEnd.setPicker(softReference.get().listbm_ff, softReference.get().listdatayg_ff);
                        softReference.get().ffygTypePickerViewEnd.show();
                        dialog.dismiss();
                    }
                });
                tv_tuihui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//退回
                        // Sends a one-id request with label 2 through the fragment's QyBatch, then
                        // closes the sheet.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("token", App.token);
                        map.put("label", "2");
                        map.put("ids", listBeans.get(position).getId());
                        LogUtils.e("退回" + map);
                        softReference.get().QyBatch(map);
                        dialog.dismiss();

                    }
                });
                tv_qx_ff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//取消分发
                        // Only usertype 2 sends the request. For any other value the tap does
                        // nothing and the sheet stays open.
                        if (App.usertype == 2) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", App.token);
                            map.put("label", "2");
                            map.put("ids", listBeans.get(position).getId());
                            LogUtils.e("map--", map);
                            softReference.get().QyBatch(map);
                            dialog.dismiss();

                        }
                    }
                });
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // usertype 2 sends QyBatch with label 3. Any other usertype calls
                        // Detailinfo with only ids and token. The sheet closes in both cases.
                        if (App.usertype == 2) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("token", App.token);
                            map.put("label", "3");
                            map.put("ids", listBeans.get(position).getId());
                            LogUtils.e("map--", map);
                            softReference.get().QyBatch(map);

                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("ids", listBeans.get(position).getId() + "");
                            map.put("token", App.token);
                            softReference.get().Detailinfo(map);
                        }
                        dialog.dismiss();

                    }
                });

                TextView close_tv = view1.findViewById(R.id.close_tv);
                close_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Shown through BottomDialogUtil.Dia, whereas the call confirmation uses
                // DiaCenter.
                BottomDialogUtil.Dia(dialog, softReference.get().getActivity(), view1);

                // Returning true consumes the long press, so the plain click handler does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Appends rather than replaces the rows. A null argument adds nothing but still triggers a
     * full refresh.
     */
    public void updateList(List<GuanliListBean> newDatas) {
        if (newDatas != null) {
            int size = listBeans.size();
            listBeans.addAll(newDatas);

        }
        notifyDataSetChanged();
    }

    /**
     * Empties the existing list instance in place rather than replacing it.
     */
    public void remove() {
        if (listBeans != null) {
            listBeans.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list. The full refresh rebinds
     * visible rows, so their listeners pick up the shifted positions.
     */
    public void removeposition(int posiiton) {
        listBeans.remove(posiiton);
        notifyDataSetChanged();
    }

    /**
     * Stores the new collection flag and refreshes the view. notifyDataSetChanged already covers
     * the single-row notify before it.
     */
    public void setlist(int position, int colllection) {
        listBeans.get(position).setCollection(colllection);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    /**
     * Writes id into the row at posit. If no row has been opened by a plain click yet, posit is 0
     * and row 0 is changed.
     */
    public void setdata(String id) {
        listBeans.get(posit).setId(id);
    }
}
