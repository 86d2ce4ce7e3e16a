/*
 * Read-only points-log entry filled only from a parsed reply. nums stays text, so a spent entry
 * keeps its minus sign as part of the text.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** One entry of the points log: what it was for, when, and the points (negative when spent). */
public class IntegraBean implements Serializable {
    private String log;
    private String date;
    private String nums;

    public String getLog() {
        return log;
    }

    public String getDate() {
        return date;
    }

    public String getNums() {
        return nums;
    }
}
