/*
 * Shows a customer phone list loaded through the presenter and dials through it from the head,
 * using a SIP call or the regular phone depending on App.call_type. Call states reach Setinfo.
 * When a call returns to idle during auto-dialing, the call time is closed and a customer dialog
 * lets the user open the follow-up form, remove the number, or close. A removal sent with position
 * -100 makes onSuccess drop the entry and dial the new head of the list. The adapter's
 * guanliListBean is the current customer shared by all these paths, and the dialog field holds the
 * dialog currently shown.
 */
package com.torvabex.top.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.bean.GuanliListBean;
import com.torvabex.top.ui.adapter.TelphoneTwoAdapter;
import com.torvabex.top.ui.phone.TelListenerTwo;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.PermissionUntil;
import com.torvabex.top.utils.SharePerferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Implements MainView for presenter callbacks and TelphoneTwol so call-state codes can be
 * delivered to Setinfo.
 */
public class TelPhoneTwoActivity extends BaseActivity<GuanLiPresent> implements MainView, TelphoneTwol {


    RecyclerView recycleview;
    TelphoneTwoAdapter adapter;

    TextView tv_clear;

    /**
     * Same value as the literal request code passed to checkReadPermission in initData.
     */
    public static final int REQUEST_CALL_PERMISSION = 10111;
    /**
     * Replaced with a fresh list on every load in onTableListSuccess, which then hands it to the
     * adapter through updateList.
     */
    List<GuanliListBean> list = new ArrayList<>();
    public ImageView iv_play;
    public LinearLayout ll_play;
    boolean isopen = false;
    public TextView tv_play;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tel_phone_two;
    }

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected void initView() {
        // App.play and App.positionnum are app-wide values reset each time this screen is built.
        App.play = 0;
        // The listener is created once and registered for call-state changes only; onDestroy
        // unregisters it and clears both fields.
        if (manager == null) {
            manager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        }
        if (telListener == null) {
            telListener = new TelListenerTwo(this);
        }
        App.positionnum = -1;
        telListener.setRecordState(true);
        manager.listen(telListener, PhoneStateListener.LISTEN_CALL_STATE);

        // time is the stored picker index, and because jiange runs from "0" upward, the index
        // equals the number of seconds; a stored 5 selects "5".
        time = SharePerferenceUtil.getIntVaule(TelPhoneTwoActivity.this, "userdata", "time");
        // Builds the 16 interval options "0" through "15".
        for (int i = 0; i <= 15; i++) {
            jiange.add("" + i);
        }


        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.set_img).setOnClickListener(v -> {
            // The picker exists by the time this runs, because setTimeTypePickerView is called at
            // the end of initView.
            timeTypePickerViewStart.setPicker(jiange);
            timeTypePickerViewStart.setSelectOptions(time);
            timeTypePickerViewStart.show();
        });
        tv_clear = findViewById(R.id.tv_clear);

        // Asks for confirmation first; only the confirm button sends clearphoneList to the
        // presenter.
        tv_clear.setOnClickListener(v -> {
            // 弹出对话框
            Dialog dialog = new Dialog(TelPhoneTwoActivity.this, R.style.DialogTheme);
            View views = LayoutInflater.from(TelPhoneTwoActivity.this).inflate(R.layout.dialog_item, null);
            ((TextView) views.findViewById(R.id.title_tv)).setText("您确定要清除吗？");
            views.findViewById(R.id.tv_false).setOnClickListener(v1 -> {
                dialog.dismiss();
            });
            views.findViewById(R.id.tv_true).setOnClickListener(v1 -> {
                mPresenter.clearphoneList();
            });
            BottomDialogUtil.DiaCenter(dialog, TelPhoneTwoActivity.this, views);
        });

        recycleview = findViewById(R.id.recycleview);
        LinearLayoutManager daysLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(daysLayoutManager);
        adapter = new TelphoneTwoAdapter(this, list);
        recycleview.setAdapter(adapter);

        ll_play = findViewById(R.id.ll_play);
        iv_play = findViewById(R.id.iv_play);
        tv_play = findViewById(R.id.tv_play);


        // Starts auto-dialing from the first list entry. The click does nothing unless
        // PermissionUntil.call returns true and the adapter list is non-empty.
        ll_play.setOnClickListener(v -> {
            if (PermissionUntil.call(TelPhoneTwoActivity.this)) {
                if (adapter.listBeans.size() < 1) {
                    return;
                }
                // isplay makes Setinfo show the customer dialog when a call ends.
                isplay = true;
                adapter.guanliListBean = adapter.listBeans.get(0);
                // With SIP calling the customer dialog is shown right away. In the other branch,
                // Setinfo shows it once the phone returns to idle.
                if (App.call_type == 2) {
                    if (adapter.listBeans.size() > 0) {
                        App.sipCallIng(adapter.guanliListBean.getMobile(), adapter.guanliListBean.getUser_customization_id(),
                                adapter.guanliListBean.getSurname());
                        // 弹出对话框
                        dialog = new Dialog(TelPhoneTwoActivity.this, R.style.DialogTheme);
                        View views = LayoutInflater.from(TelPhoneTwoActivity.this).inflate(R.layout.dialog_kehumsg, null);
                        TextView tv_name = views.findViewById(R.id.tv_name);
                        TextView tv_mobile = views.findViewById(R.id.tv_mobile);
                        if (adapter.guanliListBean != null) {
                            tv_name.setText("客户姓名" + adapter.guanliListBean.getSurname());
                            tv_mobile.setText("客户电话" + adapter.guanliListBean.getMobile());
                        }
                        // Opens the follow-up form with request code 999; a result code of 1001
                        // then removes this customer in onActivityResult.
                        views.findViewById(R.id.btn_true).setOnClickListener(v1 -> {
                            Intent intent = new Intent(TelPhoneTwoActivity.this, AddGuanliTwoActivity.class);
                            intent.putExtra("id", adapter.guanliListBean.getUser_customization_id());
                            intent.putExtra("jsonObject", App.jsonObject.toString());
                            startActivityForResult(intent, 999);
                        });
                        // Removes the current number with position -100, so a successful response
                        // continues with the next customer.
                        views.findViewById(R.id.btn_clear).setOnClickListener(v1 -> {
                            phonecleardel(adapter.guanliListBean.getId(), 0);
                        });
                        // Removes with position 0 and closes the dialog; onSuccess then passes 0
                        // to adapter.gengxin instead of dialing the next number.
                        views.findViewById(R.id.iv_cloes).setOnClickListener(v1 -> {
                            cleardel(adapter.guanliListBean.getId(), 0, 0);
                            dialog.dismiss();
                        });
                        // The dialog can only be closed through its buttons, so every path out
                        // goes through one of the handlers above.
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        try {
                            BottomDialogUtil.DiaCenter(dialog, TelPhoneTwoActivity.this, views);
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // Outside role_type 2, when App.hide_cus_mobile_max is 1, regular dialing is
                    // refused and only SIP may be used.
                    if (App.role_type != 2) {
                        if (App.hide_cus_mobile_max == 1) {
                            showError("全脱敏状态下只能用sip电话拨打");
                            return;
                        }
                    }
                    App.startphoneTime(adapter.guanliListBean.getUser_customization_id(), adapter.guanliListBean.getMobile(), "", "", true);
                }
            }
        });
        setTimeTypePickerView();

    }

    @Override
    protected void initData() {
        // Only starts the permission request and does not wait for it; the list is loaded either
        // way.
        checkReadPermission(Manifest.permission.CALL_PHONE, 10111);
        Map<String, String> map1 = new HashMap<>();
        map1.put("token", App.token);
        map1.put("page", "1");
        // Asks for one page of up to 1000 entries, so only what that page returns is shown and
        // dialed.
        map1.put("page_size", "1000");
        mPresenter.getphoneList(map1);

    }


    /**
     * Reports a call update for the current customer, so adapter.guanliListBean must already be
     * set when this callback arrives.
     */
    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {
        Map<String, String> map = new HashMap<>();
        map.put("cus_id", adapter.guanliListBean.getUser_customization_id());
        map.put("mobile", adapter.guanliListBean.getMobile());
        map.put("token", App.token);
        map.put("tab", "1");
        map.put("s_state", "1");
        LogUtils.e(map);
        mPresenter.PlayPhoneGengxin(map);
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts an asynchronous
     * request and returns false.
     */
    public boolean checkReadPermission(String permission, int requestCode) {

        boolean result = true;
        if (ContextCompat.checkSelfPermission(TelPhoneTwoActivity.this,
                permission) != PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(TelPhoneTwoActivity.this,
                    new String[]{permission}, requestCode);
            result = false;
        }
        return result;
    }

    /**
     * The response's extend part carries the call statistics and its data part the customer list.
     * Both are turned back into JSON through gson before parsing, and only JSONException is
     * caught.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(data.getExtend()));
            String total_call_time = jsonObject.optString("total_call_time");
            String total_call_num = jsonObject.optString("total_call_num");
            String average_call_time = jsonObject.optString("average_call_time");
            ((TextView) findViewById(R.id.tv_zthsc)).setText("总通话时长:" + total_call_time);
            ((TextView) findViewById(R.id.tv_zthl)).setText("总通话量:" + total_call_num);
            ((TextView) findViewById(R.id.tv_pjsc)).setText("平均时长:" + average_call_time);

            JSONArray jsonArray = new JSONArray(gson.toJson(data.getData()));
            list = gson.fromJson(jsonArray.toString(),
                    new TypeToken<List<GuanliListBean>>() {
                    }.getType());
            adapter.updateList(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Code -1001 is ignored. Code -100 matches the position phonecleardel passes, and any other
     * code is handed to adapter.gengxin.
     */
    @Override
    public void onSuccess(BaseModel<Object> data, int code) {
        if (code == -1001) {
            return;
        }
        if (code == -100) {
            adapter.gengxin2();
            // Closes the dialog stored for the customer just removed before the next one is
            // chosen.
            dialog.dismiss();
            // When nothing is left after the removal, a finished message is shown and no further
            // call starts.
            if (adapter.listBeans.size() < 1) {
                showError("拨打完毕");
            } else {
                adapter.guanliListBean = adapter.listBeans.get(0);
                if (App.call_type == 2) {
                    App.sipCallIng(adapter.guanliListBean.getMobile(), adapter.guanliListBean.getUser_customization_id(),
                            adapter.guanliListBean.getSurname());
                    // Replaces the dialog field, so the next removal or close acts on this
                    // customer's dialog.
                    dialog = new Dialog(this, R.style.DialogTheme);
                    View views = LayoutInflater.from(this).inflate(R.layout.dialog_kehumsg, null);
                    TextView tv_name = views.findViewById(R.id.tv_name);
                    TextView tv_mobile = views.findViewById(R.id.tv_mobile);
                    if (adapter.guanliListBean != null) {
                        tv_name.setText("客户姓名" + adapter.guanliListBean.getSurname());
                        tv_mobile.setText("客户电话" + adapter.guanliListBean.getMobile());
                    }
                    views.findViewById(R.id.btn_true).setOnClickListener(v1 -> {
                        Intent intent = new Intent(this, AddGuanliTwoActivity.class);
                        intent.putExtra("id", adapter.guanliListBean.getUser_customization_id());
                        intent.putExtra("jsonObject", App.jsonObject.toString());
                        startActivityForResult(intent, 999);
                    });
                    views.findViewById(R.id.btn_clear).setOnClickListener(v1 -> {
                        phonecleardel(adapter.guanliListBean.getId(), 0);
                    });
                    views.findViewById(R.id.iv_cloes).setOnClickListener(v1 -> {
                        cleardel(adapter.guanliListBean.getId(), 0, 0);
                        dialog.dismiss();
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    try {
                        BottomDialogUtil.DiaCenter(dialog, this, views);
                    } catch (Exception e) {

                    }
                } else {
                    // For a regular call, the next customer dialog comes from Setinfo when this
                    // call ends.
                    App.startphoneTime(adapter.guanliListBean.getUser_customization_id(), adapter.guanliListBean.getMobile(), "", "", true);
                }
            }
        } else {
            adapter.gengxin(code);
        }
    }

    /**
     * Only errcode 0 counts: it shows a message and closes the screen, and any other code leaves
     * the screen open without feedback.
     */
    @Override
    public void onCheShiSuccess(BaseModel<Object> msg) {
        if (msg.getErrcode() == 0) {
            showError("清除成功");
            finish();
        }
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> msg) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> msg) {

    }

    /**
     * Index of the chosen interval in jiange, kept in sync with the "userdata"/"time" preference.
     */
    int time;
    TelListenerTwo telListener;
    TelephonyManager manager;
    OptionsPickerView timeTypePickerViewStart;
    List<String> jiange = new ArrayList<>();

    //时间选择器
    public void setTimeTypePickerView() {
        if (timeTypePickerViewStart == null) {
            timeTypePickerViewStart = (new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                SharePerferenceUtil.saveValue(TelPhoneTwoActivity.this, "userdata", "time", options1);
                time = options1;
            }))
                    .setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("设置拨打间隔时间")
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("秒", "", "")
                    .build();
        }
    }

    Thread thread;
    boolean isfanhui = false;

    /**
     * Last call state seen, starting at -1. Because of that start value, the first idle report
     * passes the change check in Setinfo, but nothing is shown until isplay is set.
     */
    int TelephonyManagertype = -1;

    // Called by the phone state listener with the current call state
    @Override
    public void Setinfo(int type) {
        // 0, 1 and 2 are the values of TelephonyManager's CALL_STATE_IDLE, CALL_STATE_RINGING and
        // CALL_STATE_OFFHOOK.
        switch (type) {
            case 0:
                Log.e("TAG1", "===============空闲==============" + TelephonyManagertype);
                // Acts only on a change into idle, so OFFHOOK (2) followed by 0 shows the dialog,
                // while a repeated 0 does nothing.
                if (TelephonyManagertype != 0) {
                    if (isplay) {
                        // Any exception while closing the call time is logged, so the customer
                        // dialog still appears.
                        try {
                            if (adapter.guanliListBean != null) {
                                jiekouphone();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog = new Dialog(TelPhoneTwoActivity.this, R.style.DialogTheme);
                        View views = LayoutInflater.from(TelPhoneTwoActivity.this).inflate(R.layout.dialog_kehumsg, null);
                        TextView tv_name = views.findViewById(R.id.tv_name);
                        TextView tv_mobile = views.findViewById(R.id.tv_mobile);
                        if (adapter.guanliListBean != null) {
                            tv_name.setText("客户姓名" + adapter.guanliListBean.getSurname());
                            tv_mobile.setText("客户电话" + adapter.guanliListBean.getMobile());
                        }
                        views.findViewById(R.id.btn_true).setOnClickListener(v1 -> {
                            Intent intent = new Intent(this, AddGuanliTwoActivity.class);
                            intent.putExtra("id", adapter.guanliListBean.getUser_customization_id());
                            intent.putExtra("jsonObject", App.jsonObject.toString());
                            startActivityForResult(intent, 999);
                        });
                        views.findViewById(R.id.btn_clear).setOnClickListener(v1 -> {
                            phonecleardel(adapter.guanliListBean.getId(), 0);
                        });
                        views.findViewById(R.id.iv_cloes).setOnClickListener(v1 -> {
                            cleardel(adapter.guanliListBean.getId(), 0, 0);
                            dialog.dismiss();
                        });
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        try {
                            BottomDialogUtil.DiaCenter(dialog, this, views);
                        } catch (Exception e) {

                        }
                    }
                }

                // Recorded after handling, so the check above compares against the state from the
                // previous report.
                TelephonyManagertype = TelephonyManager.CALL_STATE_IDLE;
                break;
            case 1:
                Log.e("TAG2", "===============来电==============" + TelephonyManagertype);
                TelephonyManagertype = TelephonyManager.CALL_STATE_RINGING;
                break;
            case 2:
                TelephonyManagertype = TelephonyManager.CALL_STATE_OFFHOOK;
                Log.e("TAG3", "===============接通==============" + TelephonyManagertype);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering with LISTEN_NONE stops further Setinfo calls after the screen is gone.
        super.onDestroy();
        isopen = false;
        if (telListener != null) {
            telListener.setRecordState(false);
            if (manager != null) {
                manager.listen(telListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        telListener = null;
        manager = null;
    }


    /**
     * Closes the timing of the current call through App.endphoneTime.
     */
    private void jiekouphone() {
        App.endphoneTime();
    }

    /**
     * Sends a delete for the id with the given position, which reaches delphone unchanged.
     */
    public void cleardel(String id, int all, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("id", id);
        mPresenter.delphone(map, position);
    }

    /**
     * Uses -100 as the position, the value onSuccess treats as the signal to move to the next
     * customer.
     */
    public void phonecleardel(String id, int all) {
        Map<String, String> map = new HashMap<>();
        map.put("token", App.token);
        map.put("id", id);
        LogUtils.e("删除信息" + map);
        mPresenter.delphone(map, -100);
    }

    /**
     * Set only by the play button; it decides whether an ended call shows the customer dialog.
     */
    boolean isplay = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == 1001) {
            phonecleardel(adapter.guanliListBean.getId(), 0);
        }
        if (requestCode == 30066) {
            dialog = new Dialog(TelPhoneTwoActivity.this, R.style.DialogTheme);
            View views = LayoutInflater.from(TelPhoneTwoActivity.this).inflate(R.layout.dialog_kehumsg, null);
            TextView tv_name = views.findViewById(R.id.tv_name);
            TextView tv_mobile = views.findViewById(R.id.tv_mobile);
            if (adapter.guanliListBean != null) {
                tv_name.setText("客户姓名" + adapter.guanliListBean.getSurname());
                tv_mobile.setText("客户电话" + adapter.guanliListBean.getMobile());
            }
            views.findViewById(R.id.btn_true).setOnClickListener(v1 -> {
                Intent intent = new Intent(this, AddGuanliTwoActivity.class);
                intent.putExtra("id", adapter.guanliListBean.getUser_customization_id());
                intent.putExtra("jsonObject", App.jsonObject.toString());
                startActivityForResult(intent, 999);
            });
            views.findViewById(R.id.btn_clear).setOnClickListener(v1 -> {
                phonecleardel(adapter.guanliListBean.getId(), 0);
            });
            views.findViewById(R.id.iv_cloes).setOnClickListener(v1 -> {
                cleardel(adapter.guanliListBean.getId(), 0, 0);
                dialog.dismiss();
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            try {
                BottomDialogUtil.DiaCenter(dialog, this, views);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shared by every dialog path; each new customer dialog overwrites it, and the -100 branch in
     * onSuccess dismisses whatever it holds.
     */
    Dialog dialog;
}
