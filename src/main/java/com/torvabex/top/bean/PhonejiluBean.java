/*
 * Read-only call record filled only from a parsed reply; every field is text.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** One call record of a customer, with its recording's address. */
public class PhonejiluBean implements Serializable {
    private String id;
    private String user_name;
    private String user_mobile;
    private String call_start_time;
    /**
     * times stays text as sent; no duration unit is applied here.
     */
    private String times;
    /**
     * The recording's address is used as given, and nothing here resolves it against
     * BaseContent.baseUrl.
     */
    private String audio_address;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getCall_start_time() {
        return call_start_time;
    }

    public String getTimes() {
        return times;
    }

    public String getAudio_address() {
        return audio_address;
    }
}
