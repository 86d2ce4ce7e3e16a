/*
 * Dial-pad screen that builds a number from a three-column keypad and places the call either
 * through SIP via App.sipCallIng or by passing a JSON message to App.bottomActivity, depending on
 * App.call_type. initView registers a call-state listener with TelephonyManager, builds the keypad
 * and buttons, and attaches a Linphone core listener. If the core has no default proxy, initView
 * configures a UDP account from the SIP credentials stored in App. The isplay flag is set when a
 * non-SIP call is started here and cleared when Setinfo sees the phone go idle. onDestroy removes
 * both listeners.
 */
package com.torvabex.top.siplinphone;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;
import com.torvabex.top.ui.activity.TelphoneTwol;
import com.torvabex.top.ui.phone.PhoneBean;
import com.torvabex.top.ui.phone.TelListenerRjp;
import com.torvabex.top.utils.PermissionUntil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.AccountCreator;
import org.linphone.core.Address;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

public class MainActivityPhone extends BaseActivity implements TelphoneTwol {

    RecyclerView mRecyclerView;
    EditText phoneEt;
    LinearLayout callView;
    LinearLayout deleteView;
    TextView tv_type;
    private AccountCreator mAccountCreator;
    /**
     * Kept as a field so onDestroy can remove the same listener instance that initLinphone added.
     */
    private CoreListenerStub mCoreListener;

    /**
     * Both are created lazily in initView and unregistered in onDestroy with LISTEN_NONE.
     */
    TelephonyManager manager;
    TelListenerRjp telListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_phone;
    }

    @Override
    protected void initData() {

    }


    /**
     * Builds a proxy config over UDP from App.sipusername, App.sipdomain and App.sippassword and
     * makes it the core's default. It is reached only from initLinphone, after the core was found
     * non-null and had no default proxy.
     */
    private void configureAccount() {
        mAccountCreator = LinphoneService.getCore().createAccountCreator(null);
        mAccountCreator.setUsername(App.sipusername);
        mAccountCreator.setDomain(App.sipdomain);
        mAccountCreator.setPassword(App.sippassword);
        mAccountCreator.setTransport(TransportType.Udp);
        ProxyConfig config = mAccountCreator.createProxyConfig();
        LinphoneService.getCore().setDefaultProxyConfig(config);
    }

    @Override
    protected void initView() {
        // The null checks let a repeated initView reuse the same manager and listener objects.
        if (manager == null) {
            manager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        }
        if (telListener == null) {
            telListener = new TelListenerRjp(this);
        }
        telListener.setRecordState(true);
        // Subscribes only to call-state changes.
        manager.listen(telListener, PhoneStateListener.LISTEN_CALL_STATE);

        tv_type = findViewById(R.id.tv_type);
        mRecyclerView = findViewById(R.id.fragment_phone_recyclerview);
        phoneEt = findViewById(R.id.fragment_phone_EditText);
        callView = findViewById(R.id.call_view);
        deleteView = findViewById(R.id.fargment_delete);

        // On API 21+ the keyboard is suppressed directly, and disableShowInput repeats this by
        // reflection, so digits come only from the keypad grid and the delete button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            phoneEt.setShowSoftInputOnFocus(false);
        }
        disableShowInput(phoneEt);
        initRecyclerView();
        initListener();
        newInstall();
        //linphone
        initLinphone();
    }

    /**
     * Returns early without READ_PHONE_STATE. On API 22+ the loop overwrites phoneNum for each
     * active subscription, so the last one wins. Any exception is printed and swallowed.
     */
    private void newInstall() {
        try {
            //SIM卡电话号码
            String phoneNum = null;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager sm = SubscriptionManager.from(getApplicationContext());
                for (SubscriptionInfo info : sm.getActiveSubscriptionInfoList()) {
                    phoneNum = info.getNumber();
                }
            } else {//获取SIM卡电话号码，没有则为空
                TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                phoneNum = mTelephonyManager.getLine1Number();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Twelve keys in row-major order. With three columns they form the rows 1-2-3, 4-5-6, 7-8-9
     * and *-0-#. The second argument holds the letters shown under a digit.
     */
    private void initRecyclerView() {
        List<PhoneNumberBean> data = new ArrayList<>();
        data.add(new PhoneNumberBean("1", ""));
        data.add(new PhoneNumberBean("2", "ABC"));
        data.add(new PhoneNumberBean("3", "DEF"));
        data.add(new PhoneNumberBean("4", "GHI"));
        data.add(new PhoneNumberBean("5", "JKL"));
        data.add(new PhoneNumberBean("6", "MNO"));
        data.add(new PhoneNumberBean("7", "PQRS"));
        data.add(new PhoneNumberBean("8", "TUV"));
        data.add(new PhoneNumberBean("9", "WXYZ"));
        data.add(new PhoneNumberBean("*", ""));
        data.add(new PhoneNumberBean("0", ""));
        data.add(new PhoneNumberBean("#", ""));

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        CallPhoneAdapter adapter = new CallPhoneAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CallPhoneAdapter.OnItemClickListener() {
            @Override
            public void onItemListener(String numberStr) {
                // Always appends at the end, whatever the cursor position, then moves the cursor
                // to the end. For example, "13" plus "8" gives "138" with the selection at 3.
                String beforeStr = phoneEt.getText().toString();
                phoneEt.setText(beforeStr + numberStr);
                phoneEt.setSelection((beforeStr + numberStr).length());
            }
        });
    }

    private void initListener() {
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityPhone.this, ConfigureAccountActivity.class));
            }
        });

        //删除按钮
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A DEL down/up pair is fed straight to the EditText, so it deletes the character
                // before the cursor like a hardware backspace. On empty text nothing changes.
                KeyEvent key_event_Down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                phoneEt.onKeyDown(KeyEvent.KEYCODE_DEL, key_event_Down);
                phoneEt.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }
        });

        //拨打电话
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    showToast("请输入电话号码");
                    return;
                }

                // The map is serialized and parsed back into PhoneBean, so App.phoneBean and the
                // logged text carry the same fields. For "138" the JSON holds mobile "138", type
                // "3" and an empty cus_id. The mobile value is trimmed.
                Map map = new HashMap();
                map.put("mobile", phoneEt.getText().toString().trim());
                map.put("type", "3");
                map.put("cus_id", "");

                //转化成json
                String text = new Gson().toJson(map);
                LogUtils.e(text);

                App.phoneBean = new Gson().fromJson(text, PhoneBean.class);
                // When App.call_type is 2 the call goes over SIP, and only if App.linphone is 1;
                // otherwise an error is shown and nothing is dialled.
                if (App.call_type == 2) {
                    if (App.linphone == 1) {
                        App.sipCallIng(App.phoneBean.getMobile(), "" + "", "");
                        Log.e("TAG", "收到来自后台的拨打sip电话信息text-------------" + text);
                    }else {
                        showError("sip电话未连接！");
                    }
                } else {
                    // Other call types first pass PermissionUntil.call. isplay then blocks a
                    // second tap from sending the message again until Setinfo sees idle.
                    if (PermissionUntil.call(MainActivityPhone.this)) {
                        if (!isplay) {
                            isplay = true;
                            App.bottomActivity.onMessage(text);
                            Log.e("TAG", "收到来自后台的拨打电话信息text-------------" + text);
                        }

                    }
                }
            }
        });

    }

    /**
     * Looks up the public setShowSoftInputOnFocus(boolean) and invokes it with false. Any failure
     * is silently ignored, so the field keeps its default behaviour.
     */
    public void disableShowInput(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
        }
    }



    /**
     * Interprets the typed text as a SIP address and builds audio-only params. The record file is
     * an .m4a path derived from the number. It then invites the address and opens CallActivity. If
     * interpretUrl returns null, nothing happens.
     */
    private void sipCallIng() {
        Core core = LinphoneService.getCore();
        Address address = core.interpretUrl(phoneEt.getText().toString());
        CallParams params = core.createCallParams(null);
        params.enableVideo(false);
        if (address != null) {
            String filePath = AudioRecordUtil.getInstance().getFilename(phoneEt.getText().toString(), ".m4a");
            Log.d("linPhone--", "开始呼叫--号码--filePath = " + filePath);
            params.setRecordFile(filePath);
            core.inviteAddressWithParams(address, params);
            //直接跳转到通话界面的方式实现
            Intent intent = new Intent(this, CallActivity.class);
            // NEW_TASK is added to the intent before CallActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The listener forwards each registration change to updateLed. If the core is null, no
     * listener is added and no account is configured. onDestroy tolerates that case. Exceptions
     * are printed and swallowed.
     */
    private void initLinphone() {
        mCoreListener = new CoreListenerStub() {
            @Override
            public void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String message) {
                updateLed(state);
            }
        };
        try {
            if (LinphoneService.getCore() != null) {
                LinphoneService.getCore().addListener(mCoreListener);
                ProxyConfig lpc = LinphoneService.getCore().getDefaultProxyConfig();
                if (lpc != null) {
                    // With an existing proxy, its current state is reported at once, without
                    // waiting for the next registration change.
                    updateLed(lpc.getState());
                } else {
                    // Account not configured, configure it from the stored SIP settings
                    configureAccount();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // 更新
    private void updateLed(RegistrationState state) {
        // Logs the registration state; every switch branch only breaks.
        LogUtils.e("RegistrationState:" + state);
        switch (state) {
            case Ok:
                break;
            case Progress:
                break;
            case Failed:
                break;
            case None:
            case Cleared:
            default:
                break;
        }
    }


    /**
     * 0表示空闲
     * 1表示来电
     * 2表示接通
     */
    int TelephonyManagertype = -1;

    /**
     * TelephonyManagertype starts at -1, so even the first idle report counts as a change. For
     * example, 2 followed by 0 while isplay is true calls App.endphoneTime once and clears isplay;
     * a repeated 0 does nothing. States 1 and 2 only record and log the state.
     */
    @Override
    public void Setinfo(int state) {
        switch (state) {
            case 0://0表示空闲
                Log.e("TAG1", "===============空闲==============" + TelephonyManagertype);
                if (TelephonyManagertype != 0) {
                    LogUtils.e("---");
                    if (isplay) {
                        App.endphoneTime();
                        isplay = false;
                    }
                }
                TelephonyManagertype = 0;
                break;
            case 1://1表示来电
                TelephonyManagertype = 1;
                Log.e("TAG2", "===============来电==============" + TelephonyManagertype);
                break;
            case 2://2表示接通
                TelephonyManagertype = 2;
                Log.e("TAG3", "===============接通==============" + TelephonyManagertype);
                break;
            // Unknown states are logged and leave TelephonyManagertype unchanged.
            default:
                Log.e("TAG3", "===============接通==============" + TelephonyManagertype);
                break;
        }

    }

    /**
     * True from the moment a non-SIP call is handed to App.bottomActivity until the next
     * transition to idle.
     */
    boolean isplay;

    @Override
    protected void onDestroy() {
        // Both unregistrations happen before super.onDestroy, and each is skipped if its object
        // was never created.
        if (manager != null && telListener != null) {
            manager.listen(telListener, PhoneStateListener.LISTEN_NONE);
        }
        Core core = LinphoneService.getCore();
        if (core != null && mCoreListener != null) {
            core.removeListener(mCoreListener);
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }
}
