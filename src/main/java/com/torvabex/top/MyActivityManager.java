package com.torvabex.top;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MyActivityManager {
    /**
     * Volatile, so threads that skip the lock see a fully built instance.
     */
    private static volatile MyActivityManager singleton = null;
    private MyActivityManager() {
    }

    // 记录当前处于前台的Activity
    private WeakReference<Activity> sCurrentActivityWeakRef;

    //获取单例
    public static MyActivityManager getInstance() {
        if (singleton == null) {
            synchronized (MyActivityManager.class) {
                // Checked again under the lock so two racing threads create only one instance.
                if (singleton == null) {
                    singleton = new MyActivityManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取当前处于前台的Activity
     */
    public Activity getCurrentActivity() {
        // Null before any set call, or once the activity is garbage collected.
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }


    /**
     * 设置当前处于前台的Activity
     */
    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
