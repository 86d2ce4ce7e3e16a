/*
 * Shows an order amount, lets the user pick one of two payment channels, asks the presenter for an
 * order, and hands the reply to the Alipay or WeChat SDK. The confirm button builds the request
 * from the intent extras paynumber and vip_type plus App.token. The presenter answers through
 * onSuccess, which branches on the type field set by the two channel rows. Alipay results return
 * from a worker thread through mHandler, while onRestart reads a WeChat outcome from intent
 * extras. A 15-minute countdown started in initView closes the screen when it runs out and is
 * cancelled in onDestroy.
 */
package com.torvabex.top.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.presenters.PayPresenter;
import com.torvabex.top.utils.SharePerferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity<PayPresenter> implements MainView {

    TextView paynum_tv;
    String paynumber;
    String vip_type;

    Button btn_next;
/**
 * Selected payment channel read by onSuccess: 0, the default, takes the Alipay path and 1 takes
 * the WeChat path; only the two row click handlers change it.
 */
int type=0;
    CheckBox checkbox1;
    CheckBox checkbox2;

    LinearLayout zfb_ll;
    LinearLayout wx_ll;

    /**
     * Acts only when the intent carries a type extra equal to wei_xin_pay; without a type extra it
     * returns at once. errCord 0 clears the token in memory and in the userdata preferences,
     * closes every activity through App.finishAll and opens LoginActivity. -1 only reports failure
     * and leaves the screen open, -2 reports cancellation and closes the screen, and any other
     * code is ignored.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if (type == null) {
            return;
        }
        if (type.equals("wei_xin_pay")) {
            int errCord = intent.getIntExtra("errCord", -1);
            if (errCord == 0) {
                showError("支付成功");
                LogUtils.e("支付成功");
                App.token = "";
                SharePerferenceUtil.saveValue(App.getContext(), "userdata", "token", "");
                App.finishAll();
                startActivity(new Intent(this, LoginActivity.class));
            } else if (errCord == -1) {
                showError("支付失败");
                LogUtils.e("支付失败");
            } else if (errCord == -2) {
                showError("取消支付");
                LogUtils.e("取消支付");
                finish();
            }
        }

    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        checkbox1 = findViewById(R.id.checkbox1);
        checkbox2 = findViewById(R.id.checkbox2);

        zfb_ll = findViewById(R.id.zfb_ll);
        // Tapping a row checks its box, unchecks the other and records the channel, so the two
        // boxes behave as one exclusive choice.
        zfb_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                type=0;
            }
        });
        wx_ll = findViewById(R.id.wx_ll);
        wx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                type=1;
            }
        });

        // This instance is only used by onSuccess to check whether WeChat is installed; toWXPay
        // creates its own instance to send the request.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

        paynumber = getIntent().getStringExtra("paynumber");
        vip_type = getIntent().getStringExtra("vip_type");

        time_tv = findViewById(R.id.time_tv);
        fixTitlePadding(findViewById(R.id.rl_title));
        ImageView fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        paynum_tv = findViewById(R.id.paynum_tv);
        paynum_tv.setText("￥" + paynumber);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setText("确认支付￥" + paynumber);
        // Only asks the presenter for an order; the channel is applied later in onSuccess from the
        // type field as it stands when the reply arrives.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("token", App.token);
                stringStringHashMap.put("vip", vip_type);
                stringStringHashMap.put("recharge_amount", paynumber + "");
                mPresenter.getPay(stringStringHashMap);

            }
        });
        // Starts the order timeout; time_tv must already be assigned above, since the first onTick
        // writes to it.
        countDownTimer.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread during construction, so the Alipay result posted from the payment
     * thread can show toasts and finish the activity here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2 in onSuccess, hence the
                    // unchecked cast.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Result code 100 with an empty intent reports the successful payment to
                        // the caller before the screen closes.
                        setResult(100, intent);
                        finish();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Counts down 900000 ms, which is 15 minutes, in 1000 ms steps; for example 61000 ms left is
     * shown through longToDate as 01:01.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(900000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String s = longToDate(millisUntilFinished);
            time_tv.setText("支付剩余时间" + s);
        }

        @Override
        public void onFinish() {
            showError("订单已经失效");
            finish();
        }
    };

    TextView time_tv;

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> model) {

    }

    @Override
    public void onTableListSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> model) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> model) {

    }

    String info;
    private IWXAPI api;

    /**
     * The reply's data is re-serialized with gson and read as JSON: info is the Alipay order
     * string and order_arr holds the fields used by toWXPay. this.type is the channel field; the
     * type parameter is not read. A JSONException is only printed, so a malformed reply starts no
     * payment.
     */
    @Override
    public void onSuccess(BaseModel<Object> model, int type) {
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(model.getData()));
            final JSONObject jsonObject1 = jsonObject.optJSONObject("order_arr");
            info = jsonObject.optString("info");
            if (this.type == 1) {

                if (!api.isWXAppInstalled()) {
                    showError("您还没有安装微信");
                } else {
                    toWXPay(jsonObject1);
                }
            } else {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
                // its result map to mHandler as an SDK_PAY_FLAG message instead of touching views.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayActivity.this);
                        Map<String, String> result = alipay.payV2(info, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> model) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> model) {

    }
    /**
     * Copies the fields of order_arr into a PayReq and sends it from a new thread; optString turns
     * any missing key into an empty string. sendReq only hands the request over, and nothing here
     * waits for the outcome.
     */
    public void toWXPay(JSONObject  jsonObject1) {
        final IWXAPI api2 = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        Runnable wxPayRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                request.partnerId =jsonObject1.optString("partnerid");
                request.prepayId = jsonObject1.optString("prepayid");
                request.nonceStr = jsonObject1.optString("noncestr");
                request.timeStamp = jsonObject1.optString("timestamp");
                request.packageValue = jsonObject1.optString("package");
                request.sign = jsonObject1.optString("sign");
                api2.sendReq(request);
            }
        };
        Thread wxPayThread = new Thread(wxPayRunnable);
        wxPayThread.start();
    }

    /**
     * Formats remaining milliseconds as minutes and seconds, e.g. 61000 gives 01:01 and 900000
     * gives 15:00. Because mm is the minute within an hour, an hour or more wraps: 3661000 also
     * shows 01:01.
     */
    public static String longToDate(long mss) {
        Date date = new Date(mss);
        SimpleDateFormat outFormat = new SimpleDateFormat( "mm:ss");
        // a duration, not a wall-clock time: keep the zone offset out of the minutes
        outFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return  outFormat.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops onTick and onFinish from touching views or calling finish on a
        // destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
