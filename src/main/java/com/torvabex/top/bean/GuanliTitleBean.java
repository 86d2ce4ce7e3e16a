package com.torvabex.top.bean;

import java.io.Serializable;

/** One option of a customer filter group: its key, its shown value, and for call filters its days. */
public class GuanliTitleBean implements Serializable {

    private String key;
    private String value;
    private String day;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDay() {
        return day;
    }
}
