/*
 * Adds nothing to TelListenerRjp; only the type differs, so it behaves the same.
 */
package com.torvabex.top.ui.phone;

import com.torvabex.top.ui.activity.TelphoneTwol;

/** The same call-state hand-over for the screen that calls a list of numbers one by one. */
public class TelListenerTwo extends TelListenerRjp {
    public TelListenerTwo(TelphoneTwol screen) {
        super(screen);
    }
}
