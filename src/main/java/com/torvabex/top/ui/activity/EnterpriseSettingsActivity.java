/*
 * Edits enterprise privacy settings and confirms the save with an SMS code. initData requests the
 * current settings, and onCheShiSuccess copies the delete count and two hide flags onto the label
 * and switches. The user picks a delete count from 100 to 1000, toggles the switches, requests a
 * code that starts a 60-second resend countdown, and submits everything through QySet.
 * onTableListSuccess closes the screen when the save reply has errcode 0.
 */
package com.torvabex.top.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseSettingsActivity extends BaseActivity<GuanLiPresent> implements MainView {

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onSuccess(BaseModel<Object> data, int type) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {
        try {
            // The reply is parsed as a JSON object before errcode is checked. A payload that is
            // not an object lands in the catch, so neither the message nor finish runs.
            JSONObject jsonObject = new JSONObject(gson.toJson(data.getData()));
            if (data.getErrcode() == 0) {
                showError("保存成功");
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(data.getData()));

            // optString gives an empty string when the key is absent. The label then shows only
            // the unit, and the submit check keeps blocking until a count is picked.
            delete_cus_num = jsonObject.optString("delete_cus_num");
            newt_tv.setText(delete_cus_num + "条");

            // optInt falls back to 0 for a missing or non-numeric value, which leaves the matching
            // switch off.
            hide_cus_mobile_max = jsonObject.optInt("hide_cus_mobile_max");
            hide_cus_mobile_min = jsonObject.optInt("hide_cus_mobile_min");

            // Any non-zero value turns the switch on. When setChecked changes the state, the
            // listener rewrites the field as 0 or 1, so a stored 2 that flips the switch becomes
            // 1.
            if (hide_cus_mobile_max == 0) {
                max_switch.setChecked(false);
            } else {
                max_switch.setChecked(true);
            }
            if (hide_cus_mobile_min == 0) {
                min_switch.setChecked(false);
            } else {
                min_switch.setChecked(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    Switch max_switch, min_switch;
    int hide_cus_name = 0;//是否隐藏客户姓名
    int hide_cus_mobile = 0;//是否隐藏客户手机号
    int hide_cus_id_no = 0;//是否隐藏客户身份证号
    int hide_cus_wx_num = 0;//是否隐藏微信号
    int hide_product_address = 0;//是否隐藏车辆地址

    /**
     * Mirrors of max_switch and min_switch, kept at 0 or 1 by their listeners and sent as text on
     * save.
     */
    int hide_cus_mobile_max = 0;
    int hide_cus_mobile_min = 0;
    TextView newt_tv;
    /**
     * Holds true from creation; nothing on this screen reads or assigns it.
     */
    boolean alint = true;
    String delete_cus_num;//删除几条

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    EditText et_msg, et_phone;
    TextView tv_Send_msg;
    Button btn_next;
    OptionsPickerView TypePickerViewStart;
    RelativeLayout rl_next;

    @Override
    protected void initView() {
        findViewById(R.id.iv_wenhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialog();
            }
        });
        rl_next = findViewById(R.id.rl_next);
        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is passed again on every open. It is already filled because initView
                // loads detaillist before any click can happen.
                TypePickerViewStart.setPicker(detaillist);
                TypePickerViewStart.show();
            }
        });
        // Ten options, "100" to "1000" in steps of 100, which picker positions 0 to 9 index.
        for (int i = 100; i <= 1000; i += 100) {
            detaillist.add(i + "");
        }

        newt_tv = findViewById(R.id.newt_tv);
        btn_next = findViewById(R.id.btn_login);
        et_msg = findViewById(R.id.et_msg);
        et_phone = findViewById(R.id.et_phone);
        View rl_title = findViewById(R.id.rl_title);
        fixTitlePadding(rl_title);
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        max_switch = findViewById(R.id.max_switch);
        min_switch = findViewById(R.id.min_switch);
        max_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hide_cus_mobile_max = 1;
                } else {
                    hide_cus_mobile_max = 0;
                }
            }
        });
        min_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    hide_cus_mobile_min = 1;
                } else {
                    hide_cus_mobile_min = 0;
                }
            }
        });
        tv_Send_msg = findViewById(R.id.tv_Send_msg);
        tv_Send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = et_phone.getText().toString().trim();
                // Only length is checked, so a 10-character entry is rejected and anything of 11
                // characters or more passes.
                if (phone.length() < 11) {
                    showError("手机号码不正确");
                    return;
                } else {

                    // The countdown starts before the request is sent and runs regardless of the
                    // SMS outcome. Type 3 is the value this screen uses for its code request.
                    countDownTime();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "3");
                    map.put("mobile", phone);
                    mPresenter.SendSms(map);
                }
            }
        });


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = et_phone.getText().toString().trim();
                String yaoqingma = et_msg.getText().toString().trim();
                // A delete count must come from the server or the picker before the phone and code
                // checks run.
                if (delete_cus_num == null || delete_cus_num.equals("")) {
                    showError("请选择删除客户提示");

                } else {
                    if (phone.length() < 11) {
                        showError("手机号码不正确");
                        return;
                    } else if (yaoqingma.length() < 4) {
                        showError("验证码不正确");
                        return;
                    }

                    // The five hide_cus_* and hide_product_address flags keep their initial 0 on
                    // this screen and go out alongside the two switch values.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("hide_cus_mobile_max", "" + hide_cus_mobile_max);
                    map.put("hide_cus_mobile_min", "" + hide_cus_mobile_min);
                    map.put("hide_cus_name", "" + hide_cus_name);
                    map.put("hide_cus_mobile", "" + hide_cus_mobile);
                    map.put("hide_cus_id_no", "" + hide_cus_id_no);
                    map.put("hide_cus_wx_num", "" + hide_cus_wx_num);
                    map.put("hide_product_address", "" + hide_product_address);
                    map.put("phone", "" + phone);
                    map.put("verification_code", yaoqingma);
                    map.put("delete_cus_num", delete_cus_num);
                    map.put("token", App.token);
                    mPresenter.QySet(map);
                }


            }
        });
        setTimeTypePickerView();
    }

    /**
     * Blocks resending for 60 seconds with one-second ticks. The label is disabled right after
     * start and re-enabled only in onFinish.
     */
    private void countDownTime() {

        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i(TAG, "millisUntilFinished: " + millisUntilFinished);
                // Integer division floors the remaining time, so 59 400 ms left shows as 59.
                tv_Send_msg.setText((millisUntilFinished / 1000) + "秒后重发");
                tv_Send_msg.setTextColor(Color.parseColor("#AAAAAA"));
            }

            @Override
            public void onFinish() {
                tv_Send_msg.setEnabled(true);
                tv_Send_msg.setTextColor(getResources().getColor(R.color.ff2f68f5));
                tv_Send_msg.setText("发送验证码");
                cancel();
            }
        };
        timer.start();
        tv_Send_msg.setEnabled(false);
    }

    List<String> detaillist = new ArrayList<>();

    public void setTimeTypePickerView() {

        // Built once and reused, so later calls leave the existing picker and its callback in
        // place.
        if (TypePickerViewStart == null) {
            TypePickerViewStart = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String tx = detaillist.get(options1);
                newt_tv.setText(tx + "条");
                // options1 is a position in detaillist, so position 2 stores "300" as the count
                // sent on save.
                delete_cus_num = detaillist.get(options1);

            }).setSubmitColor(getResources().getColor(R.color.bg_85736))
                    .setCancelColor(getResources().getColor(R.color.text_959595))
                    .setTitleBgColor(getResources().getColor(R.color.colorWhite))
                    .setContentTextSize(15)
                    .setSubCalSize(14)
                    .setTitleSize(17)
                    .setTitleText("删除客户提示")
                    .setLineSpacingMultiplier(2.0f)
                    .setTitleColor(getResources().getColor(R.color.text_1b1b1b))
                    .setLabels("条", "", "")
                    .build();


        }
    }

    /**
     * Shows the help dialog for the question-mark icon. The close icon dismisses it, and
     * BottomDialogUtil.DiaCenter receives the dialog and its view.
     */
    private void setDialog() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.qiyeset_dialog, null);
        ImageView close_iv = inflate.findViewById(R.id.close_iv);

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        BottomDialogUtil.DiaCenter(dialog, this, inflate);
    }

    @Override
    protected void initData() {
        // Only the token is sent, and the settings reply fills the switches and the delete count
        // label.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.token);
        mPresenter.getSet(map);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_settings;
    }
}
