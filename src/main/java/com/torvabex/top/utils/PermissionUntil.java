package com.torvabex.top.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** The permissions a phone call needs. */
public class PermissionUntil {
    private static final String[] CALL = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};

    /** True when calls may be placed; otherwise asks for the permissions and answers false. */
    public static boolean call(Activity activity) {
        for (String permission : CALL) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, CALL, 1);
                return false;
            }
        }
        return true;
    }
}
