package org.linphone.mediastream;

import android.os.Build;

/** Stand-in for Linphone's Android version check. */
public class Version {
    public static boolean sdkAboveOrEqual(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
