/*
 * Declares four callbacks and no behaviour; what each argument carries is set by its implementers
 * and callers.
 */
package com.torvabex.top.ui.phone;

/** What the listening service tells the main screen: a dial command (onMessage) or that listening must stop (onSuccess). */
public interface TelPhonelistener {
    void isApp(String result);

    void onSuccess(boolean key);

    void onFailure();

    void onMessage(String w);
}
