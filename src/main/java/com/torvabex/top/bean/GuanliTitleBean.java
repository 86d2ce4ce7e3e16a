/*
 * Read-only option record filled only from a parsed reply. One shape serves both filter options
 * and pools, so each record fills only the fields of its kind and the rest stay null.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** One option of a customer filter group: its key, its shown value, and for call filters its days; a pool's name and sea_id. */
public class GuanliTitleBean implements Serializable {

    private String key;
    private String value;
    /**
     * day stays text; no number is parsed here.
     */
    private String day;
    private String name;
    private String sea_id;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public String getSea_id() {
        return sea_id;
    }
}
