/*
 * A started, not bound, service. While it is alive it registers itself in App.backService, and
 * when overlays are allowed it pins a small text label to the top-right corner of the screen. out
 * stops it, and onDestroy removes the label and drops the registration.
 */
package com.torvabex.top.ui.phone;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;

/** The call-listening service: shows the floating "listening" label and carries the messages for the dial link. */
public class BackService extends Service {
    private WindowManager windowManager;
    private TextView floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        App.backService = this;
        // Below Android M overlays need no runtime grant. Otherwise, without the grant no label is
        // made, and windowManager and floatView stay null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            floatView = new TextView(this);
            floatView.setText("通话监听中");
            // From Android O on, TYPE_APPLICATION_OVERLAY is the overlay type accepted. The window
            // is not focusable, so keys and focus go to the windows behind it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            windowManager.addView(floatView, params);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands a message (JSON) to the dial link; the stand-in back end keeps no such link, so it is logged. */
    public void sendMsg(String json) {
        LogUtils.e("sendMsg", json);
    }

    /** Removes the floating label. */
    public void close_win() {
        // floatView is checked first, so when no label was made the null windowManager is never
        // used.
        if (floatView != null && floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
    }

    /** Ends listening: the service stops. */
    public void out() {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        close_win();
        // The registration is cleared only if it still points here, which leaves a newer instance
        // registered.
        if (App.backService == this) {
            App.backService = null;
        }
        super.onDestroy();
    }
}
