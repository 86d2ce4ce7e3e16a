/*
 * On each broadcast it stops listening through bottomActivity.onSuccess(false), but only when that
 * screen exists, its service is open, call_type is not 2 and Wi-Fi is inactive. If any one of
 * these fails, nothing changes.
 */
package com.torvabex.top.ui.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvabex.top.App;

/** Stops call listening when Wi-Fi is lost, as phone calls (not SIP) may only be listened for on Wi-Fi. */
public class WifiBroad extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (App.bottomActivity != null && App.bottomActivity.isOpenservice && App.call_type != 2 && !App.isWifiActive(context)) {
            App.bottomActivity.onSuccess(false);
        }
    }
}
