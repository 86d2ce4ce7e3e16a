/*
 * Receives integer call-state codes through Setinfo.
 */
package com.torvabex.top.ui.activity;

public interface TelphoneTwol {
    public void Setinfo(int type);
}
