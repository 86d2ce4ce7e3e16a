/*
 * Forwards each call-state change to the given TelphoneTwol through Setinfo, but only while
 * recordState is true.
 */
package com.torvabex.top.ui.phone;

import android.telephony.PhoneStateListener;

import com.torvabex.top.ui.activity.TelphoneTwol;

/** Hands the phone's call state (0 idle, 1 ringing, 2 off-hook) to the dial pad while its record state is on. */
public class TelListenerRjp extends PhoneStateListener {
    private final TelphoneTwol screen;
    private boolean recordState;

    public TelListenerRjp(TelphoneTwol screen) {
        this.screen = screen;
    }

    public void setRecordState(boolean recordState) {
        this.recordState = recordState;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Changes that arrive while recordState is false are dropped, not kept for later.
        if (recordState) {
            screen.Setinfo(state);
        }
    }
}
