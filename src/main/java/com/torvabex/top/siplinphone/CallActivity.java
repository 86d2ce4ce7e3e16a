/*
 * Screen for an active SIP call driven by the Linphone core. initView reads the number, customer
 * id, file name and person's name from SpUtils, then registers a core listener. That listener
 * auto-accepts incoming calls with video, shows dialing text, starts call recording and a timer on
 * Connected, and tears down on End, Released or Error. isplay carries the call's phase into
 * stopRecord, which decides how the activity closes. nubsetmag makes the hang-up notice through
 * App.backService go out at most once. The screen also has a speakerphone toggle, blocks the back
 * key, enters picture-in-picture and can show a draggable floating window.
 */
package com.torvabex.top.siplinphone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.activity.MainBean;
import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.bean.BaseCallBackBean;
import com.torvabex.top.ui.phone.MediaRecordUtil;
import com.torvabex.top.ui.phone.PhoneBean;
import com.torvabex.top.ui.presenters.GuanLiPresent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.VideoDefinition;
import org.linphone.mediastream.Version;

/**
 *临时电话（即：正在呼叫的电话）
 */
public class CallActivity extends BaseActivity<GuanLiPresent> implements MainView {
    /**
     * Kept in a field so onDestroy can remove the same instance that initLinphone added.
     */
    private CoreListenerStub mCoreListener;
    private Core core;
    /**
     * Set from the core's current call at init, which may be null, and replaced by the callback's
     * call on IncomingReceived. Recording start and stop act on it.
     */
    private Call call;
    private TextView requestingTv;
    private TextView callPhoneTv;
    private Chronometer callTimeTv;
    private TextureView mCaptureView;
    private TextureView mVideoView;
    private MediaRecorder recorder;
    private long mExitTime;
    String phone;
    String cus_id;//返回的客户id
    long starttime;
    long endtime;
    String type;
    String name;//姓名
    TextView call_name;
    TextView textViewcontent;
    /**
     * Call phase: 0 before connecting, 1 once Connected, 2 after Error. stopRecord branches on it.
     */
    int isplay = 0;
    /**
     * Number of hang-up notices attempted. gxwebsocket only sends while it is below 1, and
     * initData resets it to 0.
     */
    int nubsetmag = 0;
    MediaRecordUtil mediaRecordUtil;
    String filepath;//录音文件路径
    String telephone_records_id;//通话记录id
    public WindowManager windowManager;
    public View floatViewdiolog;
    /**
     * A message with what == 1 closes the activity. The error path of stopRecord posts it after a
     * one-second delay.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
            }
        }
    };

    AudioManager audioManager;
    /**
     * Mirrors the speakerphone state for the toggle. It starts false to match the
     * setSpeakerphoneOn(false) call in initView.
     */
    boolean aBooleankuoyin = false;

    @Override
    protected GuanLiPresent createPresenter() {
        return new GuanLiPresent(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setSpeakerphoneOn(boolean on) {
        //开启扬声器
        if (on) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            //关闭扬声器
            audioManager.setSpeakerphoneOn(false);
            // Turning the speaker off also forces earpiece routing and in-call mode, so audio
            // moves back to the earpiece.
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    @Override
    protected void initView() {
        LinearLayout linearLayout = findViewById(R.id.ll_kuoyin);
        TextView view = findViewById(R.id.text_view);
        ImageView image_view = findViewById(R.id.image_view);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The call starts on the earpiece.
        setSpeakerphoneOn(false);
        aBooleankuoyin = false;
        // Each tap flips the flag, applies it, and swaps the background and icon to match.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (aBooleankuoyin) {
                    //关闭扬声器
                    aBooleankuoyin = false;
                    setSpeakerphoneOn(aBooleankuoyin);
                    linearLayout.setBackgroundResource(R.drawable.kuoyin_off);
                    image_view.setImageResource(R.mipmap.speaker_off);
                } else {
                    //开启扬声器
                    aBooleankuoyin = true;
                    setSpeakerphoneOn(aBooleankuoyin);
                    linearLayout.setBackgroundResource(R.drawable.kuoyin_on);
                    image_view.setImageResource(R.mipmap.speaker_on);
                }
            }
        });
        call_name = findViewById(R.id.call_name);
        mVideoView = findViewById(R.id.videoSurface);
        mCaptureView = findViewById(R.id.videoCaptureSurface);
        callPhoneTv = findViewById(R.id.call_phone);
        callTimeTv = findViewById(R.id.call_time);
        callTimeTv.setVisibility(View.GONE);
        requestingTv = findViewById(R.id.call_requesting);
        textViewcontent = requestingTv;
        // Hangs up the current call, or the first call when none is current. stopRecord runs here
        // and again from the End/Released callbacks; nubsetmag keeps the hang-up notice to one
        // send.
        findViewById(R.id.terminate_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Core tempcore = LinphoneService.getCore();
                if (tempcore.getCallsNb() > 0) {
                    Call call = tempcore.getCurrentCall();
                    if (call == null) {
                        call = tempcore.getCalls()[0];
                    }
                    call.terminate();
                    stopRecord();
                } else {
                    stopRecord();
                }
            }
        });

        // Call details come from SpUtils under these keys, with "Unknown" passed as the fallback
        // value.
        phone = SpUtils.getInstance().getString(this, "phone", "Unknown");
        cus_id = SpUtils.getInstance().getString(this, "cus_id", "Unknown");
        filepath = SpUtils.getInstance().getString(this, "filename", "Unknown");
        name = SpUtils.getInstance().getString(this, "name", "Unknown");
        // Must run after the two TextureViews are found, because the core renders video into them.
        initLinphone();
    }

    @Override
    protected void initData() {
        // initData reads phone and name, which initView sets, so it must run after initView.
        nubsetmag = 0;
        if (name != null && !name.equals("")) {
            call_name.setText("姓名:" + name);
        } else {
            call_name.setText("姓名:--");
        }
        // Keeps chars 0..2 and from index 7 on, e.g. "12345678901" becomes "123****8901". A number
        // shorter than 7 chars is shown unmasked.
        if (App.hide_cus_mobile_max == 1 && App.role_type != 2 && phone.length() >= 7) {
            callPhoneTv.setText("电话:" + phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        } else {
            callPhoneTv.setText("电话:" + phone);
        }

    }

    /**
     * The listener is built and added here and removed in onDestroy, so state changes while
     * paused are still seen.
     */
    private void initLinphone() {
        core = LinphoneService.getCore();
        call = core.getCurrentCall();
        // Remote video goes to mVideoView and the local camera preview goes to mCaptureView.
        core.setNativeVideoWindowId(mVideoView);
        core.setNativePreviewWindowId(mCaptureView);
        //通话的监听
        mCoreListener = new CoreListenerStub() {
            //调用状态发生改变
            @Override
            public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                LogUtils.e("通话状态：state：" + state + ",message:" + message);
                switch (state) {
                    case IncomingReceived:
                        Log.d("linPhone--", "来电");
                        // The incoming call replaces the field so that incomingReceived and the
                        // recording methods act on it.
                        CallActivity.this.call = call;
                        incomingReceived();
                        break;
                    case OutgoingProgress:
                        // textViewcontent is the screen's requesting line, or the floating window's once initUi runs.
                        textViewcontent.setText("正在呼叫:" + callPhoneTv.getText());
                        break;
                    case Connected:
                        // Set before recording starts so that stopRecord later reports the
                        // duration and closes at once.
                        isplay = 1;
                        startRecord();
                        break;
                    case End:
                    case Released:
                        // End and Released both arrive here, so stopRecord can run twice for one
                        // call.
                        stopRecord();
                        break;
                    case Error:
                        // Marks the error so that any following stopRecord closes the screen
                        // through the delayed handler path.
                        isplay = 2;
                        showError(message);
                        break;
                }
            }
        };
        core.addListener(mCoreListener);
    }

    /**
     * Accepts with video enabled, using the call stored from the callback's argument.
     */
    private void incomingReceived() {
        Log.d("linPhone--", "来电");
        // Parameters are derived from the incoming call, and video is switched on before
        // accepting.
        CallParams params = core.createCallParams(call);
        params.enableVideo(true);
        call.acceptWithParams(params);
    }

    /**
     * Strips the last extension: "a.b.amr" becomes "a.b". A string with no dot, an empty string or
     * null is returned unchanged.
     */
    public String getFileNameNoEx(String argString) {
        if ((null != argString) && (argString.length() > 0)) {
            int i = argString.lastIndexOf('.');
            if ((i > -1) && (i < (argString.length()))) {
                argString = argString.substring(0, i);
            }
        }
        return argString;
    }

    private void startRecord() {
        // Wall-clock start, used by stopRecord to compute the reported duration.
        starttime = System.currentTimeMillis();
        call.startRecording();
        // Minutes since the chronometer's previous base become the format prefix. For example, 0
        // gives "00:%s", so 65 seconds later it shows "00:01:05". The base is then reset, so the
        // timer counts from zero.
        int tTime = (int) ((SystemClock.elapsedRealtime() - callTimeTv.getBase()) / 1000 / 60);
        requestingTv.setVisibility(View.GONE);
        callTimeTv.setFormat("0" + tTime + ":%s");
        LogUtils.e("linPhone--", "0" + tTime + ":%s");
        callTimeTv.setBase(SystemClock.elapsedRealtime());
        callTimeTv.start();
        callTimeTv.setVisibility(View.VISIBLE);
    }


    /**
     * 监听手机上的物理按键在活动中的分发的事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while this screen is up and shows a message instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showError("通话中");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private void stopRecord() {
        callTimeTv.stop();
        if (call != null) {
            call.stopRecording();
        }
        // The hang-up notice is sent before the branch, so it also goes out for calls that never
        // connected.
        gxwebsocket();
        if (isplay == 1) {
            // Duration in whole seconds plus 2. For example, 63500 ms gives 63 + 2 = 65, sent as
            // "65". isplay returns to 0, so a second call of stopRecord takes the plain finish
            // path.
            endtime = System.currentTimeMillis();
            String timelong = String.valueOf((endtime - starttime) / 1000 + 2);
            isplay = 0;
            App.endphoneTime(timelong);//结束通话
            finish();
        } else if (isplay == 2) {
            // Sleeps on a worker thread, then posts to the handler so that finish runs on the main
            // thread about one second after an error.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            finish();
        }
    }


    private void gxwebsocket() {
        try {
            // The counter is raised before the bean is checked, so an attempt with no matching
            // bean still blocks any later send.
            if (nubsetmag < 1) {
                nubsetmag = nubsetmag + 1;
                if (App.phoneBean != null) {
                    if (App.phoneBean.getMobile().equals(phone)) {
                        LogUtils.e("挂断电话" + App.phoneBean);
                        PhoneBean phoneBean = App.phoneBean;
                        // Changes the shared App.phoneBean itself to type "2", then serializes it
                        // with the inherited gson. Exceptions such as a null mobile are caught
                        // below.
                        phoneBean.setType("2");
                        String sendmeg = gson.toJson(phoneBean);
                        LogUtils.e("挂断电话" + sendmeg);
                        App.backService.sendMsg(sendmeg);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any failure while sizing the preview is printed and ignored, so the resume
            // continues.
            resizePreview();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initLinphone. Because it is removed only here, state
        // changes that arrive while the screen is paused are still handled.
        LinphoneService.getCore().removeListener(mCoreListener);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }


    @Override
    public void onUserLeaveHint() {
        boolean isPipSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
        org.linphone.core.tools.Log.i("[Call] Is picture in picture supported: " + isPipSupported);
        // Picture-in-picture is entered when the user leaves, but only on API 24 or later with the
        // feature present.
        if (isPipSupported && Version.sdkAboveOrEqual(24)) {
            try {
                enterPictureInPictureMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resizePreview() {
        Core core = LinphoneService.getCore();
        if (core.getCallsNb() > 0) {
            Call call = core.getCurrentCall();
            if (call == null) {
                call = core.getCalls()[0];
            }
            if (call == null) {
                return;
            }
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The preview is a quarter of the screen height, and its width follows the sent
            // video's aspect ratio. For example, a 2000-pixel-tall screen with 640x480 video gives
            // height 500 and w = 640*500/480 = 666 in integer math.
            int height = (int) (metrics.heightPixels / 4);
            VideoDefinition videoDef = call.getCurrentParams().getSentVideoDefinition();
            // A 0x0 sent definition means none is known yet, so the core's preferred definition is
            // used instead.
            if (videoDef.getWidth() == 0 || videoDef.getHeight() == 0) {
                org.linphone.core.tools.Log.w("[Video] Couldn't get sent video definition, using default video definition");
                videoDef = core.getPreferredVideoDefinition();
            }
            int width = videoDef.getWidth();
            int height2 = videoDef.getHeight();
            org.linphone.core.tools.Log.d("[Video] Video height is " + height2 + ", width is " + width);
            int w = (int) (width * height / height2);
            if (mCaptureView == null) {
                org.linphone.core.tools.Log.e("[Video] mCaptureView is null !");
                return;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, height);
            // The preview is pinned to the bottom-right corner of its RelativeLayout parent.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            mCaptureView.setLayoutParams(layoutParams);
            org.linphone.core.tools.Log.d("[Video] Video preview size set to " + w + "x" + height);
        }
    }

    public void initUi() {
        //获取屏幕宽高
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The overlay is built only once; later calls do nothing. Its size is 30% by 10% of the
        // screen, centered.
        if (windowManager == null) {
            //创建浮窗xml
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            floatViewdiolog = (ViewGroup) layoutInflater.inflate(R.layout.play_phone_dialog, null);
            int type;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8 and later require TYPE_APPLICATION_OVERLAY, which needs the
                // draw-over-apps permission.
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            //窗口参数设置
            final WindowManager.LayoutParams floatLp = new WindowManager.LayoutParams((int) (width * 0.3f), (int) (height * 0.1f), type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            floatLp.gravity = Gravity.CENTER;//中心对齐，出现在中心
            floatLp.x = 0;
            floatLp.y = 0;
            windowManager.addView(floatViewdiolog, floatLp);//添加到界面


            // Points textViewcontent at the overlay text, so later dialing status appears in the
            // floating window.
            textViewcontent = floatViewdiolog.findViewById(R.id.textViewcontent);
            floatViewdiolog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap relaunches this screen in a new task only when the app is in the
                    // background.
                    if (App.isAppForeground(CallActivity.this)) {
                        LogUtils.e("在前台");
                    } else {
                        LogUtils.e("在后台");
                        Intent intent = new Intent(CallActivity.this, CallActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            });

            floatViewdiolog.setOnTouchListener(new View.OnTouchListener() {
                double x;
                double y;
                double px;
                double py;
                final WindowManager.LayoutParams floatWindowLayoutUpdateParam = floatLp;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // On press, the window position and the raw touch point are stored. On
                            // move, the window shifts by the touch delta: pressing at (100,200)
                            // from (0,0) and dragging to (130,180) moves it to (30,-20).
                            x = floatWindowLayoutUpdateParam.x;
                            y = floatWindowLayoutUpdateParam.y;
                            // 获取触摸圆点位置
                            px = event.getRawX();
                            py = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float nowX = event.getRawX();
                            float nowY = event.getRawY();
                            //改变对应参数
                            floatWindowLayoutUpdateParam.x = (int) (x + nowX - px);
                            floatWindowLayoutUpdateParam.y = (int) (y + nowY - py);
                            //刷新悬浮窗显示
                            windowManager.updateViewLayout(floatViewdiolog, floatWindowLayoutUpdateParam);
                            break;
                    }
                    // Returning false lets the view's own handling run, so the click listener
                    // still fires.
                    return false;
                }
            });

        }
    }

    @Override
    public void onTableListSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onSuccess(BaseModel<Object> data, int pos) {

    }

    @Override
    public void onMainSuccess(BaseModel<List<MainBean>> data) {
        try {
            // Round-trips the data through JSON to read its "id". A missing id gives "", and data
            // that is not a JSON object throws JSONException, which is caught.
            telephone_records_id = new JSONObject(gson.toJson(data.getData())).optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpLoadImgSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onTextSuccess(BaseModel<BaseCallBackBean> data) {

    }

    @Override
    public void onRestrictionsSuccess(BaseModel<Object> data) {

    }

    @Override
    public void onCheShiSuccess(BaseModel<Object> data) {

    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {

    }

}
