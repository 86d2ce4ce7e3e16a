/*
 * Main screen of the app: a three-page ViewPager kept in step with a bottom RadioGroup, and a side
 * drawer that holds the account actions. GuanLiPresent sends the network requests, and its answers
 * come back through the MainView callbacks below. onSuccess picks its branch by an integer code;
 * the other callbacks load the profile, the call type, the version check and the upload
 * credentials. The connect button runs setLianjie, which starts or stops BackService and a
 * TelListener on call state. A CoreListenerStub keeps the SIP button label and App.linphone in
 * step with the registration state. Call data is shared through static App fields. telStartTime
 * fills cus_id, p_mobile and p_times, onMainSuccess stores telephone_records_id, and telEndTime
 * reads them all back.
 */
package com.torvabex.top.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.BaseFragment;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.siplinphone.ConfigureAccountActivity;
import com.torvabex.top.siplinphone.LinphoneService;
import com.torvabex.top.siplinphone.MainActivityPhone;
import com.torvabex.top.ui.activity.integra.IntegralActivity;
import com.torvabex.top.ui.fragment.OneFragment;
import com.torvabex.top.ui.fragment.ThreeFragment;
import com.torvabex.top.ui.fragment.TwoFragment;
import com.torvabex.top.ui.phone.BackService;
import com.torvabex.top.ui.phone.PhoneBean;
import com.torvabex.top.ui.phone.TelListener;
import com.torvabex.top.ui.phone.TelPhonelistener;
import com.torvabex.top.ui.phone.WifiBroad;
import com.torvabex.top.ui.presenters.GuanLiPresent;
import com.torvabex.top.utils.BottomDialogUtil;
import com.torvabex.top.utils.FileUtils;
import com.torvabex.top.utils.PermissionUntil;
import com.torvabex.top.utils.SharePerferenceUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.AccountCreator;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

public class BottomActivity extends BaseActivity<GuanLiPresent> implements MainView, View.OnClickListener, OneFragment.MyCallback, ThreeFragment.MyCallback, TelPhonelistener {

    /**
     * Pages in display order. The index equals the ViewPager position and the radio button order,
     * and VPFAdapter overwrites entries with the instances it actually attaches.
     */
    List<BaseFragment> list = new ArrayList<>();
    ViewPager viewPager;
    RelativeLayout set_rl, zhanghu_rl, clear_rl,out_rl, qiehuan_rl, lxwm_rl, bhp_rl, info_rl, linphone_rl;
    RadioGroup radioGroup;
    TwoFragment twoFragment;
    OneFragment oneFragment;
    ThreeFragment threeFragment;
    public View floatViewdiolog;
    public WindowManager windowManager;
    TextView textViewcontent;
    DrawerLayout drawerlayout;
    Dialog qiehuan_dia2;
    LinearLayout info_ll;
    TextView tv_fuwushang;
    private long mExitTime;
    List<String> mPermissionList = new ArrayList<>();
    /**
     * 850 ms is used twice: as the debounce window in isFastClick, and as the delay in setLianjie
     * before the connect label is refreshed.
     */
    private static final int MIN_CLICK_DELAY_TIME = 850;
    /**
     * Static, so the last tap time is shared by every instance. isFastClick updates it on every
     * call, including rejected taps.
     */
    private static long lastClickTime;
    RelativeLayout rl_kthy;
    TextView tv_btn_vip, tv_name;
    String content, version, url;
    LinearLayout ll_phone, ll_lianjie;
    ImageView iv_avatar, iv_biaoqian, iv_kuang;
    RelativeLayout rl_telphone;
    public TextView tv_sip;
    TextView tv_lianjie;
    TelephonyManager manager;
    Button xtdh, sip, shuanghu;
    Button up_thjl;
    TelListener telListener;
    /**
     * Set in onSuccess code 0 after the identity switch is answered. onUpLoadImgSuccess then uses
     * it once to refresh the fragments and resets it.
     */
    boolean isgengxin = false;


    /**
     * An intent with TAG_EXIT set to true finishes this instance. onKeyDown builds such an intent
     * for the double back press.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 在主页中添加判断是否是退出应用的方法
        if(intent != null && intent.getBooleanExtra(TAG_EXIT, false)){
            finish();
        }
    }

    private static final String TAG_EXIT = "exit";
    /**
     * True while the connect service counts as running. setLianjie toggles on this value, and
     * callers that set it to true first force the stop branch.
     */
    public boolean isOpenservice = false;

    /**
     * Removing the listener here means registration changes no longer reach a paused activity.
     * onResume adds it back. Any exception from the core is only printed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (LinphoneService.isReady()) {
                LinphoneService.getCore().removeListener(mCoreListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each resume adds mCoreListener again, paired with its removal in onPause, and syncs the SIP
     * label with the current registration state. When the core has no default proxy config,
     * sipinit builds one from the App credentials. This is also how an account is created if the
     * service was not ready when the SIP info arrived.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        LogUtils.e("----", "" + App.registrationID);

        try {
            if (LinphoneService.isReady()) {
                LinphoneService.getCore().addListener(mCoreListener);
                ProxyConfig config = LinphoneService.getCore().getDefaultProxyConfig();
                if (config != null) {
                    updateLed(config.getState());
                } else {
                    sipinit();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default proxy config, removing the old one, with a UDP account built from
     * App.sipusername, sippassword and sipdomain. Nothing happens until LinphoneService is ready, and exceptions are only
     * printed.
     */
    public void sipinit() {

        try {
            if (LinphoneService.isReady()) {
                // The old default config is removed first, so the core holds only the account
                // built below. Its deregistration is not reported on the label, because
                // mCoreListener only reacts to the default config.
                ProxyConfig old = LinphoneService.getCore().getDefaultProxyConfig();
                if (old != null) {
                    LinphoneService.getCore().removeProxyConfig(old);
                }
                AccountCreator accountcreator = LinphoneService.getCore().createAccountCreator(null);
                accountcreator.setUsername(App.sipusername);
                accountcreator.setPassword(App.sippassword);
                accountcreator.setDomain(App.sipdomain);
                accountcreator.setTransport(TransportType.Udp);
                // Once this config is made the default, registration progress arrives in
                // mCoreListener.onRegistrationStateChanged, and updateLed turns it into the label
                // text. The credentials are used as they stand, so empty strings after logout or a
                // status other than 1 still produce a config.
                ProxyConfig conf = accountcreator.createProxyConfig();
                LinphoneService.getCore().setDefaultProxyConfig(conf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The presenter is bound to this activity as its MainView. Every mPresenter call in this class
     * answers through the callbacks below.
     */
    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }

    @Override
    protected void initView() {
        TextView tv_thjlsc = findViewById(R.id.tv_thjlsc);
        tv_thjlsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BottomActivity.this, TongDetailActivity.class);
                startActivity(intent);
            }
        });
        bhp_rl = findViewById(R.id.bhp_rl);
        bhp_rl.setOnClickListener(this);

        up_thjl = findViewById(R.id.up_thjl);
        up_thjl.setOnClickListener(this);


        ll_phone = findViewById(R.id.ll_phone);
        xtdh = findViewById(R.id.xtdh);
        sip = findViewById(R.id.sip);
        // System phone mode. isOpenservice is set to true first, so setLianjie takes its stop
        // branch and tears down a running connection before type "1" is sent. The button colours
        // only change when a call_type answer arrives in onTableListSuccess or onUpLoadImgSuccess.
        xtdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isOpenservice = true;
                setLianjie();
                setTelphone("1");
            }
        });

        sip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SIP mode needs SIP credentials from the server. With an empty account name, an
                // error asks the user to open a SIP line, and the running connection is left
                // alone.
                if (App.sipusername == null || App.sipusername.equals("")) {
                    showError("请开通sip线路");
                } else {
                    isOpenservice = true;
                    setLianjie();
                    setTelphone("2");
                }


            }
        });

        // Type "3" also hides the telephone mode row right away, before any server answer.
        shuanghu = findViewById(R.id.shuanghu);
        shuanghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_telphone.setVisibility(View.GONE);
                isOpenservice = true;
                setLianjie();
                setTelphone("3");

            }
        });

        // On API 23 and above, the overlay settings page opens when the system says a rationale
        // should be shown for the overlay permission. Below 23, only a toast appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPackageManager();
            if (ActivityCompat.shouldShowRequestPermissionRationale(BottomActivity.this, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            }
        } else {
            Toast.makeText(getApplicationContext(), "API < 23", Toast.LENGTH_SHORT).show();
        }

        // The Wi-Fi receiver listens for signal strength, network state and Wi-Fi enable changes.
        // It is registered on the application context, so its lifetime is tied to the app and not
        // to this activity.
        WifiBroad wifiBroad = new WifiBroad();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        App.getAppContext().registerReceiver(wifiBroad, intentFilter);

        // Global handle to this activity. telEndTime reaches the presenter through it, and other
        // classes can call its public methods.
        App.bottomActivity = this;
        tv_sip = findViewById(R.id.tv_sip);
        tv_sip.setOnClickListener(this);

        tv_lianjie = findViewById(R.id.tv_lianjie);
        ll_lianjie = findViewById(R.id.ll_lianjie);
        ll_lianjie.setOnClickListener(this);

        tv_btn_vip = findViewById(R.id.tv_btn_vip);
        tv_btn_vip.setOnClickListener(this);
        rl_kthy = findViewById(R.id.rl_kthy);
        rl_telphone = findViewById(R.id.rl_telphone);
        set_rl = findViewById(R.id.set_rl);
        set_rl.setOnClickListener(this);
        info_ll = findViewById(R.id.info_ll);
        info_ll.setOnClickListener(this);
        iv_biaoqian = findViewById(R.id.iv_biaoqian);
        iv_biaoqian.setOnClickListener(this);
        iv_kuang = findViewById(R.id.iv_kuang);
        zhanghu_rl = findViewById(R.id.zhanghu_rl);
        tv_fuwushang = findViewById(R.id.tv_fuwushang);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        out_rl = findViewById(R.id.out_rl);
        out_rl.setOnClickListener(this);
        qiehuan_rl = findViewById(R.id.qiehuan_rl);
        qiehuan_rl.setOnClickListener(this);
        lxwm_rl = findViewById(R.id.lxwm_rl);
        lxwm_rl.setOnClickListener(this);
        info_rl = findViewById(R.id.info_rl);
        info_rl.setOnClickListener(this);
        clear_rl = findViewById(R.id.clear_rl);
        clear_rl.setOnClickListener(this);

        // The empty listener makes the drawer panel clickable, so taps on it are consumed and
        // don't reach the views behind it.
        RelativeLayout rl_left = findViewById(R.id.rl_left);
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        drawerlayout = findViewById(R.id.drawerlayout);

        oneFragment = new OneFragment();
        twoFragment = new TwoFragment();
        threeFragment = new ThreeFragment();
        list.add(oneFragment);
        list.add(twoFragment);
        list.add(threeFragment);
        viewPager = findViewById(R.id.vp);
        radioGroup = findViewById(R.id.radio_group);
        VPFAdapter adapter = new VPFAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, none of the three pages is destroyed while
        // switching. The fragment methods called from the radio listener therefore act on live
        // fragments.
        viewPager.setOffscreenPageLimit(list.size());
        //页面监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Checking an already checked radio id and selecting the current page are both no-ops,
            // so this listener and the radio listener below don't call each other in a loop.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.rb_one);
                        break;
                    case 1:
                        radioGroup.check(R.id.rb_two);

                        break;
                    case 2:
                        radioGroup.check(R.id.rb_three);

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //点击事件
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs two and three first call setfragment on the first fragment, and tab three
                // also on the third fragment. The page then switches without smooth scrolling.
                switch (checkedId) {
                    case R.id.rb_one:
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.rb_two:
                        oneFragment.setfragment();
                        viewPager.setCurrentItem(1, false);

                        break;
                    case R.id.rb_three:
                        oneFragment.setfragment();
                        threeFragment.setfragment();
                        viewPager.setCurrentItem(2, false);
                        break;
                }
            }
        });
        // mCoreListener stays null until initLinphone runs. The SIP info request in setsip answers
        // as code 3000 in onSuccess.
        requestPermission();

        mPresenter.getapk();
        newInstall();
        initLinphone();
        setsip();
    }

    /**
     * Reloads the profile for the current App.usertype together with the SIP account. It runs
     * again after an identity switch and after returning from the VIP screen.
     */
    @Override
    protected void initData() {
        mPresenter.getInfo(App.usertype);
        mPresenter.getsipInfo();

    }

    //获取sip账户信息
    public void setData() {

        initData();
    }

    /**
     * The runnable posted to mHandler is empty, so the only effect is a fresh SIP info request.
     * Its answer starts LinphoneService and rebuilds the account in onSuccess code 3000.
     */
    public void setsip() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {


            }
        }, 3000);
        mPresenter.getsipInfo();
    }

    /**
     * Created on the main thread, so messages sent from the worker thread in setLianjie are
     * handled there. Message 1 redraws the connect label from isOpenservice: teal "tap to
     * disconnect" when running, blue "tap to connect" otherwise. Message 2 opens the SIP account
     * setup screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isOpenservice) {
                    tv_lianjie.setTextSize(13);
                    tv_lianjie.setText("点击\n断开");
                    tv_lianjie.setTextColor(getResources().getColor(R.color.ff00adb6));
                } else {
                    tv_lianjie.setTextSize(13);
                    tv_lianjie.setText("点击\n连接");

                    tv_lianjie.setTextColor(getResources().getColor(R.color.ff2a70fd));
                }
            }
            if (msg.what == 2){
                startActivity(new Intent(BottomActivity.this, ConfigureAccountActivity.class));
            }
            switch (msg.what) {
                default:
                    break;
            }
        }
    };


    Handler mHandler = new Handler();


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.info_rl:
                intent = new Intent(this, InfoDetailActivity.class);
                // Request code 99 makes onActivityResult reload the avatar and name after profile
                // editing.
                startActivityForResult(intent, 99);
                break;
            case R.id.qiehuan_rl:
                Dialog qiehuan_dia = new Dialog(this, R.style.DialogTheme);
                View view = LayoutInflater.from(this).inflate(R.layout.shenfen_item, null);

                TextView view1 = view.findViewById(R.id.tv_name);
                Button button = view.findViewById(R.id.btn_true);
                ImageView view2 = view.findViewById(R.id.iv_touxiang);
                Glide.with(this)
                        .load(App.avatar)
                        .into(view2);
                // Usertype 1 is shown as a personal user offered the company identity, and any
                // other value as a company user offered the personal one.
                if (App.usertype == 1) {
                    view1.setText("个人用户");
                    button.setText("切换企业身份");

                } else {
                    view1.setText("企业用户");
                    button.setText("切换个人身份");
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for the opposite identity: user_type "2" when the current type is
                        // 1, "1" for any other type. The dialog closes without waiting for the
                        // answer.
                        if (App.usertype == 1) {
                            HashMap map = new HashMap();
                            map.put("token", App.token);
                            map.put("user_type", "2");
                            mPresenter.setQihuan(map);
                        } else {
                            HashMap map = new HashMap();
                            map.put("token", App.token);
                            map.put("user_type", "1");
                            mPresenter.setQihuan(map);
                        }

                        qiehuan_dia.dismiss();
                    }
                });
                Button button2 = view.findViewById(R.id.btn_clear);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qiehuan_dia.dismiss();
                    }
                });
                BottomDialogUtil.DiaCenter(qiehuan_dia, this, view);
                break;
            case R.id.lxwm_rl:
                startActivity(AboutAsActivity.class);
                break;
            case R.id.bhp_rl:
                intent = new Intent(this, MainActivityPhone.class);
                startActivity(intent);
                break;
            case R.id.up_thjl:
                onShowCallLog();
                break;
            case R.id.clear_rl:
                intent = new Intent(this, IntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.set_rl:
                intent = new Intent(this, QySetActivity.class);
                startActivity(intent);
                break;
            // The logout call is sent before the token is cleared, since it needs the token. The
            // token, the SIP credentials and the saved token are then emptied and every activity
            // is finished. Forcing isOpenservice to true makes setLianjie stop the connect service
            // before the login screen opens.
            case R.id.out_rl:
                Dialog dialog = new Dialog(this, R.style.DialogTheme);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_item, null);
                TextView textView = dialogView.findViewById(R.id.title_tv);
                textView.setText("您确定要退出登录吗？");
                TextView close = dialogView.findViewById(R.id.tv_false);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                TextView tv_true = dialogView.findViewById(R.id.tv_true);
                tv_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap map = new HashMap();
                        map.put("token", App.token);
                        map.put("from", "khgl");
                        mPresenter.logout(map);
                        App.token = "";
                        App.sipusername = "";
                        App.sippassword = "";
                        App.sipdomain = "";
                        SharePerferenceUtil.saveValue(App.getContext(), "userdata", "token", "");
                        App.finishAll();
                        isOpenservice = true;
                        setLianjie();
                        dialog.dismiss();
                        Intent intent = new Intent(BottomActivity.this, LoginActivity.class);
                        startActivity(intent);

                    }
                });

                BottomDialogUtil.DiaCenter(dialog, this, dialogView);
                break;
            case R.id.tv_btn_vip:
            case R.id.iv_biaoqian:
                // Only usertype 1 can open the VIP screen. Request code 1001 reloads the profile
                // on return.
                if (App.usertype == 1) {
                    intent = new Intent(this, VipActivity.class);
                    startActivityForResult(intent, 1001);
                }
                break;
            // Needs call permission. A system phone connection needs Wi-Fi; SIP works without it.
            // A tap only toggles after the debounce, and only on API 23 and above. Example: taps
            // at 0 ms and 500 ms leave the second one ignored, since 500 is below 850.
            // lastClickTime is now 500, so a third tap at 1200 ms (gap 700) is ignored too.
            case R.id.ll_lianjie:
                if (App.call_type == 2) {
                    setsip();
                }
                if (PermissionUntil.call(this)) {
                    if (App.isWifiActive(this)) {
                        if (isFastClick()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                setLianjie();

                            }

                        }


                    } else {

                        if (App.call_type != 2) {
                            showError("请在wifi下使用");
                        } else {
                            if (isFastClick()) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    setLianjie();


                                }

                            }

                        }

                    }
                }

                break;
        }
    }

    /**
     * Callback from the fragments that opens the side drawer from the left edge.
     */
    @Override
    public void onBtnClick() {
        drawerlayout.openDrawer(Gravity.LEFT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bottom;
    }


    @Override
    public void isApp(String result) {
    }

    /**
     * The data is turned back into JSON through Gson to read its "id", which is kept as
     * telephone_records_id. telEndTime and the upload in onTextSuccess send it later. For any call
     * type other than SIP, App.playphone is then called with the number stored by telStartTime.
     */
    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> MainBean) {

        try {
            App.telephone_records_id = new JSONObject(gson.toJson(MainBean.getData())).optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (App.call_type != 2) {
            App.playphone(App.p_mobile);
            LogUtils.e(App.call_type + "1");

        }


        LogUtils.e(App.call_type + "2");
    }

    /**
     * The data carries temporary OSS credentials, endpoint and bucket, and the extend object
     * carries base_url. A new client uploads the file at App.fileup under the key App.fileupname.
     */
    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> BaseCallBackBean) {
        LogUtils.e(BaseCallBackBean.getData());
        JSONObject jsonObject = null;
        JSONObject jsonObject2 = null;
        try {
            jsonObject = new JSONObject(gson.toJson(BaseCallBackBean.getData()));
            jsonObject2 = new JSONObject(gson.toJson(BaseCallBackBean.getExtend()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str_base_url = jsonObject2.optString("base_url");
        String str_accessKeyId = jsonObject.optString("accessKeyId");
        String str_accessKeySecret = jsonObject.optString("accessKeySecret");
        String str_endpoint = jsonObject.optString("endpoint");
        String str_bucket = jsonObject.optString("bucket");
        String str_secToken = jsonObject.optString("securityToken");

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(str_accessKeyId, str_accessKeySecret, str_secToken);
        OSSClient oss = new OSSClient(getApplicationContext(), str_endpoint, credentialProvider);

        PutObjectRequest put = new PutObjectRequest(str_bucket, App.fileupname, App.fileup.getPath());

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        // The upload is asynchronous. On success, oss_url is base_url plus the file name: base_url
        // "b/" and name "f.mp3" give "b/f.mp3". That URL is reported with the call record id. On
        // failure only a client exception is printed, and service errors pass silently.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                HashMap map = new HashMap();
                map.put("token", App.token);
                map.put("oss_url", str_base_url + App.fileupname);
                map.put("telephone_records_id", App.telephone_records_id);
                map.put("file_name", App.fileupname);
                mPresenter.getupinfo(map);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
            }
        });
    }

    /**
     * Despite the name, this handles the profile answer. It fills the App user fields, picks the
     * highlighted call type button and styles the drawer header. optInt returns 0 for missing
     * keys, so a missing call_type falls into the system phone styling.
     */
    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> BaseModel) {
        try {
            hideLoading();
            JSONObject jsonObject5 = new JSONObject(gson.toJson(BaseModel.getExtend()));
            JSONObject jsonObject = new JSONObject(gson.toJson(BaseModel.getData()));
            Log.e("----------", "" + jsonObject);
            LogUtils.e(jsonObject5);
            jsonObject.optInt("service_id");
            App.avatar = jsonObject.optString("user_avatar");
            Glide.with(this)
                    .load(App.avatar)
                    .into(iv_avatar);
            App.staff_user_name = jsonObject.optString("staff_user_name");
            App.entry_date = jsonObject.optString("entry_date");
            App.job_status = jsonObject.optString("job_status");
            App.service_name = jsonObject.optString("service_name");
            App.service_admin = jsonObject.optInt("service_admin");
            App.service_code = jsonObject.optString("service_code");
            App.usertype = jsonObject.optInt("user_type");
            App.role_type = jsonObject.optInt("role_type");
            App.call_type = jsonObject.optInt("call_type");
            App.blacklist_switch = jsonObject5.optInt("blacklist_switch");
            if (App.call_type == 2) {
                sip.setBackgroundResource(R.drawable.guanli_check_true);
                xtdh.setBackgroundResource(R.drawable.guanli_check_false);
                sip.setTextColor(getResources().getColor(R.color.ff2f68f5));
                xtdh.setTextColor(getResources().getColor(R.color.bg_535353));
            } else {
                xtdh.setBackgroundResource(R.drawable.guanli_check_true);
                sip.setBackgroundResource(R.drawable.guanli_check_false);
                xtdh.setTextColor(getResources().getColor(R.color.ff2f68f5));
                sip.setTextColor(getResources().getColor(R.color.bg_535353));
            }
            App.hide_cus_mobile_max = jsonObject.optInt("hide_cus_mobile_max");
            App.hide_cus_mobile_min = jsonObject.optInt("hide_cus_mobile_min");
            tv_fuwushang.setText(App.service_name);
            App.user_name = jsonObject.optString("user_name");
            App.personal_vip = jsonObject.optInt("personal_vip");
            App.service_ids = jsonObject.optString("service_ids");
            App.setAdmin(jsonObject5);
            oneFragment.set_gengxin_view();
            // Role 1 is a personal account: account, settings and telephone rows are hidden.
            // personal_vip 0 shows the VIP offer; any other value shows VIP styling. Other roles
            // get company styling, and only role 2 makes settings visible.
            if (App.role_type == 1) {
                tv_name.setText(App.user_name);
                tv_fuwushang.setText("个人");
                zhanghu_rl.setVisibility(View.GONE);
                set_rl.setVisibility(View.GONE);
                rl_telphone.setVisibility(View.GONE);
                rl_kthy.setVisibility(View.GONE);
                if (App.personal_vip == 0) {
                    rl_kthy.setVisibility(View.VISIBLE);
                    iv_kuang.setVisibility(View.GONE);
                    iv_biaoqian.setVisibility(View.GONE);
                    info_ll.setBackground(null);
                    tv_name.setTextColor(getResources().getColor(R.color.text_1b1b1b));
                } else {
                    rl_kthy.setVisibility(View.GONE);
                    iv_biaoqian.setImageResource(R.mipmap.img_gerenvip);
                    iv_kuang.setVisibility(View.VISIBLE);
                    info_ll.setBackgroundResource(R.mipmap.bg_qiye_one);
                    tv_name.setTextColor(getResources().getColor(R.color.ebc99f));
                }
            } else {
                rl_kthy.setVisibility(View.GONE);
                // Company users without a staff name are shown by their phone number.
                if (App.staff_user_name == null || App.staff_user_name.equals("")) {
                    tv_name.setText(App.phone);
                } else {
                    tv_name.setText(App.staff_user_name);
                }
                if (App.role_type == 2) {
                    set_rl.setVisibility(View.VISIBLE);
                }
                rl_telphone.setVisibility(View.VISIBLE);
                info_ll.setBackgroundResource(R.mipmap.bg_qiye_one);
                tv_name.setTextColor(getResources().getColor(R.color.ebc99f));
                iv_kuang.setImageResource(R.mipmap.img_qiye_bg);
                iv_biaoqian.setImageResource(R.mipmap.img_qiyeyonghu);
                iv_biaoqian.setVisibility(View.VISIBLE);
            }
            // Runs once after an identity switch, clearing the first fragment and reloading the
            // third.
            if (isgengxin) {
                oneFragment.setClear();
                threeFragment.setdata();
                isgengxin = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Applies a changed call_type to the two mode buttons, with the same styling rules as the
     * profile handler.
     */
    @Override
    public void onTableListSuccess(BaseModel<Object> BaseModel) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(BaseModel.getData()));
            App.call_type = jsonObject.optInt("call_type");
            if (App.call_type == 2) {
                sip.setBackgroundResource(R.drawable.guanli_check_true);
                xtdh.setBackgroundResource(R.drawable.guanli_check_false);
                sip.setTextColor(getResources().getColor(R.color.ff2f68f5));
                xtdh.setTextColor(getResources().getColor(R.color.bg_535353));
            } else {
                xtdh.setBackgroundResource(R.drawable.guanli_check_true);
                sip.setBackgroundResource(R.drawable.guanli_check_false);
                xtdh.setTextColor(getResources().getColor(R.color.ff2f68f5));
                sip.setTextColor(getResources().getColor(R.color.bg_535353));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    Dialog dialoglookqy;

    /**
     * Dispatches on code. 0 is the identity switch, 1 is the company lookup and 2 is the join
     * result. 3000 is the SIP account and 999 is the blacklist check.
     */
    @Override
    public void onSuccess(BaseModel<Object> BaseModel, int code) {
        if (code == 0) {
            try {
                // The server text "please join a company first" must match exactly. It opens a
                // dialog to enter a company code or to open the company creation screen. Any other
                // answer stores the new user_type and reloads with isgengxin set.
                if (BaseModel.getErrmsg().equals("请先加入企业")) {
                    dialoglookqy = new Dialog(this, R.style.DialogTheme);
                    View view = LayoutInflater.from(this).inflate(R.layout.qiehuan_dia1, null);
                    Button button = view.findViewById(R.id.btn_true);
                    EditText editview = view.findViewById(R.id.editview);
                    TextView tv_ljqy = view.findViewById(R.id.tv_ljqy);
                    tv_ljqy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(BottomActivity.this, KtQyActivity.class);
                            startActivity(intent);
                        }
                    });
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String company_code = editview.getText().toString();
                            // An empty code shows an error and sends nothing.
                            if (company_code == null || company_code.equals("")) {
                                showError("请输入企业代码");
                            } else {
                                HashMap map = new HashMap();
                                map.put("token", App.token);
                                map.put("company_code", company_code);
                                mPresenter.getlookqy(map);
                            }

                        }
                    });
                    Button button2 = view.findViewById(R.id.btn_clear);
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialoglookqy.dismiss();
                        }
                    });
                    BottomDialogUtil.DiaCenter(dialoglookqy, this, view);
                } else {
                    App.usertype = new JSONObject(gson.toJson(BaseModel.getData())).optInt("user_type");
                    isgengxin = true;
                    initData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (code == 1) {
            // Expects the code entry dialog from the code 0 branch to exist. A found company is
            // shown for confirmation, and confirming sends its user_id as service_user_id to join
            // it.
            if (BaseModel.getErrcode() == 0) {
                dialoglookqy.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(gson.toJson(BaseModel.getData()));
                    String user_name = jsonObject.optString("user_name");
                    String user_id = jsonObject.optString("user_id");
                    qiehuan_dia2 = new Dialog(this, R.style.DialogTheme);
                    View view = LayoutInflater.from(this).inflate(R.layout.qiehuan_dia2, null);
                    TextView textView = view.findViewById(R.id.gs_name);
                    textView.setText(user_name);
                    ImageView tv_img = view.findViewById(R.id.touxiang_iv);
                    Glide.with(this)
                            .load(App.avatar)
                            .into(tv_img);
                    Button button2 = view.findViewById(R.id.btn_clear);
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qiehuan_dia2.dismiss();
                        }
                    });
                    Button button3 = view.findViewById(R.id.btn_true);
                    button3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap map = new HashMap();
                            map.put("service_user_id", user_id);
                            map.put("token", App.token);
                            mPresenter.setaddqy(map);
                            qiehuan_dia2.dismiss();
                        }
                    });
                    BottomDialogUtil.DiaCenter(qiehuan_dia2, this, view);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                showError(BaseModel.getErrmsg());
            }
        }
        if (code == 2) {
            // A successful join turns the user into type 2 and reloads that profile.
            if (BaseModel.getErrcode() == 0) {
                showError(BaseModel.getErrmsg());
                App.usertype = 2;
                mPresenter.getInfo(App.usertype);
                qiehuan_dia2.dismiss();
            } else {
                showError(BaseModel.getErrmsg());
            }
        }
        if (code == 3000) {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(BaseModel.getData()));
                App.sipusername = jsonObject.optString("account");
                App.sippassword = jsonObject.optString("pwd");
                App.sipdomain = jsonObject.optString("ip");
                App.status = jsonObject.optInt("status");

                // Any empty account, password or host leaves the label at "not connected". With
                // full credentials and a status other than 1, they are wiped, the label reads
                // "unavailable" and sipinit rebuilds the account from the emptied values.
                if (App.sipusername == null || App.sipusername.equals("") || App.sippassword == null || App.sippassword.equals("") || App.sipdomain == null || App.sipdomain.equals("")) {
                    sip.setText("sip电话(未连接)");
                } else {
                    if (App.status != 1) {
                        App.sipusername = "";
                        App.sippassword = "";
                        App.sipdomain = "";
                        showError(BaseModel.getErrmsg());
                        sip.setText("sip电话(不可用)");
                        sipinit();
                    } else {
                        // Both branches start LinphoneService. If the service is not ready yet,
                        // sipinit does nothing, and onResume creates the account later when no
                        // default config exists.
                        if (LinphoneService.isReady()) {
                            startService(new Intent(this, LinphoneService.class));
                        } else {
                            startService(new Intent(this, LinphoneService.class));
                        }
                        sipinit();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (code == 999) {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(BaseModel.getData()));
                int forbid = jsonObject.optInt("forbid");
                String str_msg = jsonObject.optString("msg");
                // A positive forbid blocks the call: the message is shown and a blacklist record
                // is sent with the call type as fixed_line. Otherwise telStartTime runs again with
                // istrue false, which skips the check and adds the call record.
                if (forbid > 0) {
                    showError(str_msg);
                    //        黑名单记录
                    HashMap map = new HashMap();
                    map.put("token", App.token);
                    map.put("cus_id", App.cus_id);
                    map.put("mobile", App.p_mobile);
                    map.put("note", str_msg);
                    map.put("fixed_line", "" + App.call_type);
                    map.put("device", "android");
                    mPresenter.add_blacklist_record(map);
                } else {
                    telStartTime(App.cus_id, App.p_mobile, "", "", false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> BaseModel) {
        showError(BaseModel.getErrmsg());
    }

    /**
     * The update dialog appears only when the installed version code is lower than the server's.
     * content, version and the download link are kept in fields for the dialog.
     */
    @Override
    public void onCheShiSuccess(BaseModel<Object> BaseModel) {
        try {
            JSONObject object = new JSONObject(gson.toJson(BaseModel.getData()));
            int version_code = object.optInt("version_code");
            content = object.optString("content");
            url = object.optString("d_link");
            version = object.optString("version");
            if (getAppVersionCode(this) < version_code) {
                dialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            Glide.with(this)
                    .load(App.avatar)
                    .into(iv_avatar);
            if (App.usertype == 1) {
                tv_name.setText(App.user_name);
            } else {
                tv_name.setText(App.staff_user_name);
            }
        }
        if (requestCode == 1001) {
            initData();
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps. Taps only start the download while
     * the button still reads "update now"; with any other text they do nothing.
     */
    public void dialog() {
        Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.upapkdialog, null);
        TextView button = view.findViewById(R.id.btn_login);
        TextView version_tv = view.findViewById(R.id.version_tv);
        TextView content_tv = view.findViewById(R.id.tv_content);
        content_tv.setText(content);
        version_tv.setText(version);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button.getText().toString().equals("立即更新")) {
                    upapk(button, url);
                }
            }
        });
        BottomDialogUtil.DiaCenter(dialog, this, view);
    }

    /**
     * Missing permissions are collected in mPermissionList, but the request itself lists all ten.
     * If any one of them is not granted, every one is requested together with code 1000.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CALL_PHONE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.INTERNET,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CALL_PHONE,
                                Manifest.permission.REQUEST_INSTALL_PACKAGES
                        },
                        1000);
            }
        }
    }

    /**
     * Returns false when no PowerManager is available.
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Toggles the connection on isOpenservice and clears App.phoneBean first. To connect on API 23
     * and above, either the overlay permission or a registered SIP line (call type 2 with
     * App.linphone 1) is needed. A system phone user without the permission is sent to the overlay
     * settings with request code 100.
     */
    private void setLianjie() {
        App.phoneBean = null;
        if (isOpenservice == false) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    ll_lianjie.setBackgroundResource(R.drawable.donghua_true);
                    // The background must be an animation-list drawable for this cast. With
                    // one-shot set, it plays one cycle and stops on the last frame.
                    anim = (AnimationDrawable) ll_lianjie.getBackground();  //获取背景动画的对象
                    isOpenservice = true;
                    anim.setOneShot(true);  //true图片切换一轮后会停止
                    anim.start();//开始动画
                    start();
                } else {
                    if (App.call_type == 2){
                        if (App.linphone == 1){
                            ll_lianjie.setBackgroundResource(R.drawable.donghua_true);
                            anim = (AnimationDrawable) ll_lianjie.getBackground();  //获取背景动画的对象
                            isOpenservice = true;
                            anim.setOneShot(true);  //true图片切换一轮后会停止
                            anim.start();//开始动画
                            start();
                        }else {
                            showError("sip电话未连接");
                        }
                    }else {
                        showError("请开启权限");
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 100);
                    }

                }
            } else {
                ll_lianjie.setBackgroundResource(R.drawable.donghua_true);
                anim = (AnimationDrawable) ll_lianjie.getBackground();  //获取背景动画的对象
                isOpenservice = true;
                anim.setOneShot(true);  //true图片切换一轮后会停止
                anim.start();//开始动画
                start();
            }

        } else {
            // Disconnecting plays the reverse animation and stops the service and call state
            // listener.
            isOpenservice = false;
            ll_lianjie.setBackgroundResource(R.drawable.donghua_false);
            anim = (AnimationDrawable) ll_lianjie.getBackground();  //获取背景动画的对象

            anim.setOneShot(true);  //true图片切换一轮后会停止
            anim.start();//开始动画
            stop();


        }

        // The label is redrawn 850 ms later from the handler on the main thread, after the
        // animation. It reflects whatever isOpenservice holds at that moment.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(MIN_CLICK_DELAY_TIME);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }
        }).start();
    }


    Intent bascintent;
    private AnimationDrawable anim;
    private List<String> mapList1 = new ArrayList<String>();
    //返回键连按退出的标记
    private boolean isExit;

    /**
     * Starts BackService, then creates the TelephonyManager and TelListener on first use only.
     * Repeated starts reuse them. Recording is switched on before call state listening begins, and
     * the screen is kept awake while connected.
     */
    private void start() {
        bascintent = new Intent(this, BackService.class);
        startService(bascintent);
        if (manager == null) {
            manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        }
        if (telListener == null) {
            telListener = TelListener.getInstense(this);
        }
        telListener.setRecordState(true);
        manager.listen(telListener, PhoneStateListener.LISTEN_CALL_STATE);//开始监听
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("TAG", "start----");
    }


    /**
     * TelPhonelistener callback. Forcing isOpenservice to true makes setLianjie disconnect; the
     * key argument is ignored.
     */
    @Override
    public void onSuccess(boolean key) {
        isOpenservice = true;
        setLianjie();
    }

    /**
     * A message is parsed into a PhoneBean and kept globally. When it parses, App.startphoneTime
     * runs with its customer id and number. telStartTime later reads the bean's type, and "3" adds
     * keypad 1.
     */
    @Override
    public void onMessage(String w) {
        App.phoneBean = new Gson().fromJson(w, PhoneBean.class);
        if (App.phoneBean != null) {
            App.startphoneTime(App.phoneBean.getCus_id(), App.phoneBean.getMobile(), "", "", false);
        }
    }

    /**
     * Builds the message sent before closing the service. With App.phone "123", the map holds uid
     * "m_123" and c_type "404"; Gson writes it in the HashMap's iteration order.
     */
    public String getinfo() {
        HashMap map = new HashMap();
        map.put("uid", "m_" + App.phone);
        map.put("c_type", "404");

        String json = new Gson().toJson(map);
        return json;
    }

    /**
     * Sends the closing message, closes the window and logs out of the service. Recording is then
     * switched off and the service stopped. The final stop uses a fresh intent, so it also works
     * when this instance never started the service. Any exception is only printed.
     */
    private void stop() {

        try {


            if (App.backService != null) {
                App.backService.sendMsg(getinfo());

                App.backService.close_win();
                App.backService.out();
            }
            if (telListener != null) {
                telListener.setRecordState(false);
            }
            if (bascintent != null) {
                stopService(bascintent);
            }
            if (App.backService != null) {
                App.backService.out();
                Log.e("TAG", "stop----");
            }
            bascintent = new Intent(this, BackService.class);
            stopService(bascintent);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the request
     * and returns false, and the user's answer arrives later.
     */
    public boolean checkReadPermission(String string_permission, int request_code) {
        boolean flag = false;
        int dr_READ_PHONE_STATE = ContextCompat.checkSelfPermission(this, string_permission);
        if (dr_READ_PHONE_STATE != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{string_permission}, request_code);
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Despite the name, true means the tap is accepted: at least 850 ms have passed since the
     * previous call. The first call accepts any tap, because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    private class VPFAdapter extends FragmentStatePagerAdapter {

        public VPFAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        /**
         * After a restore, the pager can return a fragment recreated from saved state instead of
         * the one from getItem. The list and the typed fields are overwritten so the rest of the
         * activity calls the attached instances.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            list.set(position, fragment);
            if (position == 0) {
                oneFragment = (OneFragment) fragment;
            } else if (position == 1) {
                twoFragment = (TwoFragment) fragment;
            } else if (position == 2) {
                threeFragment = (ThreeFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * A second back press within 2000 ms finishes, stops the connection and kills the process. The
     * first press shows "press again to exit" and arms isExit, and a delayed task clears it. Back
     * is always consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) {
                finish();
                stop();
                android.os.Process.killProcess(android.os.Process.myPid());
                Intent intent = new Intent(this, BottomActivity.class);
                intent.putExtra(TAG_EXIT, true);
                startActivity(intent);
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                isExit = true;

                // 利用handler延迟发送更改状态信息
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

    public CoreListenerStub mCoreListener;

    /**
     * Only Ok sets App.linphone to 1, the flag setLianjie checks for SIP. None, Cleared, Failed
     * and Progress set it to 0, and any other state changes only the label.
     */
    private void updateLed(RegistrationState state) {
        LogUtils.e("RegistrationState:" + state);
        switch (state) {

            case Ok:
                App.linphone = 1;
                sip.setText("sip电话(已连接)");
                break;
            case None:
                App.linphone = 0;
                sip.setText("sip电话(未连接)");
                break;
            case Cleared:
                App.linphone = 0;
                sip.setText("sip电话(已断开)");
                break;
            case Failed:
                App.linphone = 0;
                sip.setText("sip电话(连接失败)");
                break;
            case Progress:
                App.linphone = 0;
                sip.setText("sip电话(正在连接)");
                break;
            default:
                sip.setText("sip电话(未连接)");
                break;

        }
    }

    /**
     * Returns early without READ_PHONE_STATE. On API 22 and above it walks the active
     * subscriptions; below that it asks TelephonyManager for the line number. Any exception is
     * only printed.
     */
    private void newInstall() {
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(getApplicationContext());
                List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                for (SubscriptionInfo info : subscriptionInfos) {
                    info.getNumber();//手机号
                }
            } else {
                TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                mTelephonyManager.getLine1Number();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the current default config updates the label, so events for other configs don't change
     * it. This includes the one removed in sipinit.
     */
    private void initLinphone() {
        mCoreListener = new CoreListenerStub() {
            @Override
            public void onRegistrationStateChanged(
                    Core core, ProxyConfig cfg, RegistrationState state, String message) {
                if (cfg == core.getDefaultProxyConfig()) {
                    updateLed(state);
                }
            }
        };
    }

    /**
     * The type string comes from the mode buttons: "1" system phone, "2" SIP and "3" for the third
     * mode.
     */
    private void setTelphone(String type) {
        mPresenter.setsip(type);
    }


    /**
     * When READ_CALL_LOG is missing, it is requested with code 0 and nothing is uploaded on this
     * tap. Below API 23 the upload runs directly.
     */
    private void onShowCallLog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                //申请READ_CALL_LOG权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG},
                        0);
            } else {//已经拥有该权限，进行相关操作
                initDataupthjl();
            }

        } else {//API 版本在23以下
            //进行操作
            initDataupthjl();
        }
    }

    /**
     * 上传今天的通话记录
     */
    public void initDataupthjl() {
        mapList1.clear();
        ContentResolver resolver = App.getAppContext().getContentResolver();
        Cursor c = resolver.query(CallLog.Calls.CONTENT_URI, new String[]{
                CallLog.Calls.NUMBER,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE}, null, null, null);
        // A row is kept when its date, formatted as year-month-day in the device time zone, equals
        // today's. The query reads every call log row and filters in memory.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str_now = sdf.format(new Date());
        while (c.moveToNext()) {
            long callDate = c.getLong(1);
            String str_date = sdf.format(new Date(callDate));
            if (str_date.equals(str_now)) {
                HashMap map1 = new HashMap();
                map1.put("number", "" + c.getString(0));
                map1.put("date", "" + c.getLong(1));
                map1.put("duration", "" + c.getString(2));
                map1.put("type", "" + c.getInt(3));
                // Spaces are removed inside each JSON entry, but the list's toString below joins
                // entries with ", ". Two entries a and b are sent as "[a, b]".
                mapList1.add(gson.toJson(map1).toString().trim().replaceAll(" ", ""));
            }

        }
        LogUtils.e(mapList1);
        c.close();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", App.token);
        params.put("tel_data", mapList1.toString());
        LogUtils.e(params);
        mPresenter.upTonghuaJilu(params);
    }


    /**
     * Stores the call start globally: a null customer id becomes "" and p_times is set to now. SIP
     * calls send the given file_name as the recording name. Other calls build
     * mobile_serviceids_ptimes: "555", "7" and 1000 give "555_7_1000".
     */
    public void telStartTime(String cus_id, String mobile, String file_name, String cus_name, boolean istrue) {

        if (cus_id == null) {
            cus_id = "";
        }
        App.cus_id = cus_id;
        App.p_mobile = mobile;
        App.p_times = System.currentTimeMillis();
        App.cus_name = cus_name;
        if (App.call_type == 2) {
            HashMap map = new HashMap();
            map.put("cus_id", cus_id);
            map.put("mobile", mobile);
            map.put("token", App.token);
            map.put("recording_file", file_name);
            if (App.phoneBean != null) {
                if (App.phoneBean.getType() != null) {
                    String type = App.phoneBean.getType();
                    if (type.equals("3")) {
                        map.put("keypad", "1");
                    }

                }

            }
            map.put("fixed_line", "" + App.call_type);
            map.put("device", "android");
            LogUtils.e(map);
            mPresenter.addPhonejilu(map);
        } else {
            if (istrue) {

                // For non-SIP calls with istrue, blacklist_switch 0 adds the record directly. Any
                // other value asks the server first, and the answer returns through onSuccess code
                // 999.
                if (App.blacklist_switch == 0) {
                    String str_filename = mobile + "_" + App.service_ids + "_" + App.p_times;
                    HashMap map = new HashMap();
                    map.put("cus_id", cus_id);
                    map.put("mobile", mobile);
                    map.put("token", App.token);
                    map.put("recording_file", str_filename);
                    if (App.phoneBean != null) {
                        if (App.phoneBean.getType() != null) {
                            String type = App.phoneBean.getType();
                            if (type.equals("3")) {
                                map.put("keypad", "1");
                            }

                        }
                    }
                    map.put("fixed_line", "" + App.call_type);
                    map.put("device", "android");
                    LogUtils.e(map);
                    mPresenter.addPhonejilu(map);

                } else {
                    //        判断用户电话号码是否在黑名单中
                    mPresenter.check_mobile(cus_id, mobile);

                }
            } else {
                String str_filename = mobile + "_" + App.service_ids + "_" + App.p_times;
                HashMap map = new HashMap();
                map.put("cus_id", cus_id);
                map.put("mobile", mobile);
                map.put("token", App.token);
                map.put("recording_file", str_filename);
                if (App.phoneBean != null) {
                    if (App.phoneBean.getType() != null) {
                        String type = App.phoneBean.getType();
                        if (type.equals("3")) {
                            map.put("keypad", "1");
                        }

                    }
                }
                map.put("fixed_line", "" + App.call_type);
                map.put("device", "android");
                LogUtils.e(map);
//            新增电话跟进记录
                mPresenter.addPhonejilu(map);

            }

        }


    }

    /**
     * Reports the end of the call started by telStartTime, using its globals. When there is no
     * customer id, keypad "1" is sent. SIP calls report the given seconds and then upload the
     * recording at App.sipfilpath; errors there are ignored.
     */
    public void telEndTime(String seconds) {
        if (App.cus_id == null) {
            App.cus_id = "";
        }
        if (App.call_type == 2) {

            HashMap map2 = new HashMap();
            map2.put("cus_id", App.cus_id);
            map2.put("mobile", App.p_mobile);
            map2.put("token", App.token);
            if (App.cus_id .equals("")){
                map2.put("keypad", "1");
            }
            map2.put("second", seconds);
            map2.put("tab", "1");
            map2.put("s_state", "0");
            map2.put("telephone_records_id", App.telephone_records_id);
            LogUtils.e(map2.toString());
            mPresenter.telPhoneGengxin(map2);


            try {
                File file = new File(App.sipfilpath);
                LogUtils.e(file.getName());
                LogUtils.e(App.telephone_records_id);
                App.bottomActivity.mPresenter.upLoadFile_sip(file, App.telephone_records_id);
            } catch (Exception e) {
            }
        } else {

            // Non-SIP work runs on a worker thread. getphoneData fills App.mapList, and the
            // duration of its last entry is sent as the call length. When that fails, "" is sent
            // and the duration stays 0.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap map2 = new HashMap();
                    map2.put("cus_id", App.cus_id);
                    map2.put("mobile", App.p_mobile);
                    map2.put("token", App.token);
                    map2.put("tab", "1");
                    if (App.cus_id .equals("")){
                        map2.put("keypad", "1");
                    }
                    map2.put("telephone_records_id", App.telephone_records_id);

                    int duration2 = 0;
                    String str_duration3 = "";
                    try {
                        App.getphoneData(App.p_mobile);
                        str_duration3 = App.mapList.get(App.mapList.size() - 1).get("duration").toString();
                        duration2 = Integer.parseInt(str_duration3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    map2.put("second", str_duration3);
                    map2.put("s_state", "0");
                    LogUtils.e(map2.toString());
                    mPresenter.PlayPhoneEnd(map2);
                    File sipfile;
                    // The recording search runs only with a non-empty recording directory and a
                    // duration above 0. It gets the number and start time to match the file.
                    if (FileUtils.getFilePath() != null && !FileUtils.getFilePath().equals("")) {
                        sipfile = new File(FileUtils.getFilePath());
                        if (duration2 > 0)
                            FileUtils.traversal(sipfile, App.p_mobile, App.p_times + "");

                    }


                }
            }).start();
        }
    }
}
