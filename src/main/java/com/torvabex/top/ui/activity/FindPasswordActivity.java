/*
 * Resets the password in two steps. The code button checks the mobile, locks itself for a minute
 * and asks for an SMS code; the next button checks all three fields and hands them to submit(). A
 * success answer stores the mobile and password under "userdata" and closes the screen.
 */
package com.torvabex.top.ui.activity;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.SharePerferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A new password for a mobile, confirmed by an SMS code. The mobile and password are kept where
 * LoginActivity fills them in from.
 */
public class FindPasswordActivity extends BaseActivity<GuanLiPresent> implements MainView {
    EditText et_phone, et_msg, et_password;
    TextView tv_Send_msg;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        et_phone = findViewById(R.id.et_phone);
        et_msg = findViewById(R.id.et_msg);
        et_password = findViewById(R.id.et_password);
        tv_Send_msg = findViewById(R.id.tv_Send_msg);
        tv_Send_msg.setOnClickListener(v -> {
            String phone = et_phone.getText().toString().trim();
            // Only the length is checked, so 11 or more characters pass.
            if (phone.length() < 11) {
                showError("请输入正确的手机号码");
                return;
            }
            // Locked before the request and for the whole minute, whatever the request's answer,
            // so repeated taps cannot resend early.
            tv_Send_msg.setEnabled(false);
            // 60000 ms in 1000 ms ticks: the label counts down each second, then onFinish restores
            // the button.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division, so the first tick, a few milliseconds under 60000, shows
                    // 59.
                    tv_Send_msg.setText((millisUntilFinished / 1000) + "秒后重发");
                }

                @Override
                public void onFinish() {
                    tv_Send_msg.setEnabled(true);
                    tv_Send_msg.setText("发送验证码");
                }
            }.start();
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("mobile", phone);
            mPresenter.SendSms(map);
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            String phone = et_phone.getText().toString().trim();
            String code = et_msg.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            // Checks run in order and only the first failure is shown. The code needs at least 4
            // characters and the password at least 6, with no upper limit here.
            if (phone.length() < 11) {
                showError("请输入正确的手机号码");
            } else if (code.length() < 4) {
                showError("验证码不正确");
            } else if (password.length() < 6) {
                showError("请输6-20位数字密码");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_mobile", phone);
                map.put("verification_code", code);
                map.put("user_password", password);
                submit(map);
            }
        });
    }

    /** Sends the checked form. */
    protected void submit(Map<String, String> map) {
        // Protected so a subclass can send the same checked fields to another request.
        mPresenter.setPassword(map);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {
        // Rereads the fields when the answer arrives, so anything typed after submitting is what
        // gets stored.
        SharePerferenceUtil.saveValue(this, "userdata", "user_mobile", et_phone.getText().toString().trim());
        SharePerferenceUtil.saveValue(this, "userdata", "user_password", et_password.getText().toString().trim());
        showError(model.getErrmsg());
        finish();
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {
        // Shows this answer's message and keeps the screen open.
        showError(model.getErrmsg());
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {
    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {
    }

    @Override
    public void onSuccess(BaseModel<Object> model, int type) {
    }
}
