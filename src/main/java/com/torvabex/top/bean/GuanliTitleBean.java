package com.torvabex.top.bean;

import java.io.Serializable;

/** One choice of a customer option list: its key and the value shown. */
public class GuanliTitleBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
