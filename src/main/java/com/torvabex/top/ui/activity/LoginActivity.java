/*
 * Login screen that checks the form, sends the login request and, after two server replies, opens
 * BottomActivity. initView binds the views and routes clicks to onClick, and initData refills the
 * phone and password fields from the "userdata" preferences. The login button checks the agreement
 * box and the input, then calls mPresenter.getLogin. onSuccess stores the token, phone and
 * password on App and in preferences, then calls mPresenter.getInfo. onTableListSuccess copies
 * role fields onto App and replaces this screen with BottomActivity. The back key needs two
 * presses within 2 seconds to exit the app.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.LoginPresenter;
import com.torvabex.top.utils.SharePerferenceUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登入
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements MainView, View.OnClickListener {
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    TextView yszc_tv, xieyi_tv, tv_forget_password, tv_register;
    /**
     * checkbox is the agreement box that must be ticked before login; checkbox_password only
     * switches whether the password text is visible.
     */
    CheckBox checkbox, checkbox_password;
    EditText et_phone, et_password;
    Button btn_login;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        yszc_tv = findViewById(R.id.yszc_tv);
        yszc_tv.setOnClickListener(this);
        xieyi_tv = findViewById(R.id.xieyi_tv);
        xieyi_tv.setOnClickListener(this);
        tv_forget_password = findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);
        et_phone = findViewById(R.id.et_phone);
        tv_register = findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        checkbox_password = findViewById(R.id.checkbox_password);
        et_password = findViewById(R.id.et_password);
        checkbox_password.setOnCheckedChangeListener(new onCheckedChangeListener());
        checkbox = findViewById(R.id.checkbox);
        // The field starts masked, so any password put into it, including one refilled from
        // preferences, shows as dots until checkbox_password is checked.
        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Refills the form from the values the last successful login saved in onSuccess.
        setinfo();
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> mainBeanBaseModel) {

    }

    /**
     * Reads the response's data object as JSON, so optInt and optString give 0 or an empty string
     * for missing keys instead of throwing. It stores role_type, personal_vip and service_ids on
     * App, then starts BottomActivity.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> stringBaseModel) {
        try {
            // Closes the loading indicator opened when the login button sent the request; on this
            // screen nothing else hides it.
            hideLoading();
            JSONObject obj2 = new JSONObject(gson.toJson(stringBaseModel.getExtend()));
            JSONObject object = new JSONObject(gson.toJson(stringBaseModel.getData()));
            int service_id = object.optInt("service_id");
            App.role_type = object.optInt("role_type");
            App.personal_vip = object.optInt("personal_vip");
            try {
                App.service_ids = object.optString("service_ids");
            } catch (Exception E) {
                E.printStackTrace();
            }
            Intent intent = new Intent(LoginActivity.this, BottomActivity.class);
            startActivity(intent);
            // Finishing removes the login screen from the back stack, so pressing back in
            // BottomActivity does not return here.
            LoginActivity.this.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> objects) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> urlBaseModel) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> Bean) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> objects) {

    }

    /**
     * Handles the login reply, whose data holds token, user_name and user_mobile. The token is
     * kept both in App.token and in the "userdata" preferences. The mobile and the trimmed
     * password text are saved so setinfo can refill the form next time. getInfo is called only
     * after all of these are stored.
     */
    @Override
    public void onSuccess(BaseModel<Object> object, int code) {
        try {
            JSONObject obj = new JSONObject(gson.toJson(object.getData()));
            String token = obj.optString("token");
            String user_name = obj.optString("user_name");
            String user_mobile = obj.optString("user_mobile");

            SharePerferenceUtil.saveValue(this, "userdata", "token", token);
            App.token = token;
            App.phone = user_mobile;
            SharePerferenceUtil.saveValue(this, "userdata", "user_mobile", user_mobile);
            SharePerferenceUtil.saveValue(this, "userdata", "user_password", et_password.getText().toString().trim());
            mPresenter.getInfo();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both legal links open ProviteActivity, and the "type" extra picks the page: 1 for
            // the privacy link and 0 for the agreement link.
            case R.id.yszc_tv://隐私政策
                Intent intent2 = new Intent(this, ProviteActivity.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.xieyi_tv://用户协议
                Intent intent3 = new Intent(this, ProviteActivity.class);
                intent3.putExtra("type", 0);
                startActivity(intent3);
                break;
            case R.id.tv_forget_password://忘记密码
                // Request code 100 is matched in onActivityResult, which refills the form from
                // preferences when FindPasswordActivity returns.
                startActivityForResult(new Intent(this, FindPasswordActivity.class), 100);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_login:
                // Nothing is validated or sent until the agreement box is ticked.
                if (!checkbox.isChecked()) {
                    showError("请勾选用户协议和隐私政策");
                    return;
                }

                String mobile = et_phone.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // Checks run in order, and the first failure shows its toast and sends nothing:
                // empty phone, phone shorter than 11 characters, empty password, password shorter
                // than 6. For example, a 10-character phone stops at the second check. Only
                // minimum lengths are tested, so longer values and non-digits pass.
                if (mobile == null || mobile.equals("")) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (mobile.length() < 11) {
                        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (password == null || password.equals("")) {
                            Toast.makeText(this, "请输6-20位数字密码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (password.length() < 6) {
                                Toast.makeText(this, "请输6-20位数字密码", Toast.LENGTH_SHORT).show();
                            } else {
                                showLoading();
                                HashMap<String, String> Maps = new HashMap<>();
                                Maps.put("user_mobile", mobile);
                                Maps.put("user_password", password);
                                // The "from" value is sent as a fixed string alongside the account
                                // fields.
                                Maps.put("registration_id", App.registrationID);
                                Maps.put("from", "khgl");
                                mPresenter.getLogin(Maps);
                            }
                        }
                    }
                }
                break;
        }
    }

    //设置账号密码
    private void setinfo() {
        try {
            String mobile = SharePerferenceUtil.getStringValue(this, "userdata", "user_mobile");
            String password = SharePerferenceUtil.getStringValue(this, "userdata", "user_password");
            if (mobile != null && !mobile.equals("")) {
                et_phone.setText(mobile);
            }
            if (password != null && !password.equals("")) {
                et_password.setText(password);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The result code and data are ignored, so any return from request 100 reloads the saved phone
     * and password.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            setinfo();
        }
    }

    /**
     * Switches the password field between plain and masked text, then moves the cursor back to the
     * end of the text.
     */
    class onCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                et_password.setSelection(et_password.getText().length());
            } else {
                et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                et_password.setSelection(et_password.getText().length());
            }
        }
    }

    /**
     * Armed by the first back press and cleared 2000 ms later; a back press while it is true
     * exits.
     */
    private boolean isExit;

    /**
     * Consumes every back press and passes all other keys to the superclass. The first press shows
     * a toast and arms isExit. A second press within 2 seconds calls App.finishAll, finishes this
     * screen and stops the background service.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isExit) {
                    App.finishAll();
                    LoginActivity.this.finish();
                    stop();
                } else {
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    isExit = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isExit = false;
                        }
                    }, 2000);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //停止后台服务
    private void stop() {
        try {
            if (App.backService != null) {
                App.backService.out();
                Log.e("TAG", "stop----");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
