/*
 * Read-only partner record filled only from a parsed reply. distance stays the text that was sent.
 */
package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A service partner near a product, with its labels.
 */
public class PartnerBean implements Serializable {
    private String id;
    private String user_name;
    private String user_avatar;
    private String distance;
    private String service_scope;
    /**
     * Labels arrive as a list of texts. The field is not initialized here, so it stays null when
     * the reply omits it.
     */
    private List<String> label_arr;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getDistance() {
        return distance;
    }

    public String getService_scope() {
        return service_scope;
    }

    public List<String> getLabel_arr() {
        return label_arr;
    }
}
