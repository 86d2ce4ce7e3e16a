/*
 * Read-only log entry filled only from a parsed reply; time_msg is kept as text and not parsed as
 * a time.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * One entry of the operation log: when and what.
 */
public class LogInfoBean implements Serializable {
    private String time_msg;
    private String content;

    public String getTime_msg() {
        return time_msg;
    }

    public String getContent() {
        return content;
    }
}
