/*
 * Keeps one Core behind a static instance, so screens reach it without binding; onBind offers no
 * interface.
 */
package com.torvabex.top.siplinphone;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.linphone.core.Core;
import org.linphone.core.Factory;

/** Holds the SIP engine's Core for the app's screens while the service runs. */
public class LinphoneService extends Service {
    private static LinphoneService instance;
    private Core core;

    public static boolean isReady() {
        return instance != null;
    }

    public static Core getCore() {
        return instance == null ? null : instance.core;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        core = Factory.instance().createCore(null, null, this);
        // Set after the Core exists, so isReady() being true means getCore() returns that Core.
        instance = this;
    }

    @Override
    public void onDestroy() {
        // Cleared first, so isReady() is false and getCore() returns null from here on.
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
