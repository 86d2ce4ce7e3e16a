/*
 * A single shared listener that watches for the end of a call and, when recording is on, calls
 * App.endphoneTime once per call.
 */
package com.torvabex.top.ui.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.torvabex.top.App;

/** The main screen's call-state listener: while recording, the end of a call closes that call's record. */
public class TelListener extends PhoneStateListener {
    private static TelListener instance;
    private boolean recordState, inCall;

    /**
     * The context is not used: the first call creates the instance and every later call returns
     * the same one.
     */
    public static TelListener getInstense(Context context) {
        if (instance == null) {
            instance = new TelListener();
        }
        return instance;
    }

    public void setRecordState(boolean recordState) {
        this.recordState = recordState;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // inCall is set only by off-hook. An unanswered ring that goes back to idle, or an idle
        // with no call before it, therefore closes nothing.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            inCall = true;
        } else if (state == TelephonyManager.CALL_STATE_IDLE && inCall) {
            inCall = false;
            if (recordState) {
                App.endphoneTime();
            }
        }
    }
}
