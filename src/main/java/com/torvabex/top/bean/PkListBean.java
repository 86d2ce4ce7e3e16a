/*
 * Holds one compared product as read-only strings from the server, plus ischeck, the one field the
 * screen both sets and reads back.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * A product in the comparison cart; ischeck marks it picked on the screen.
 */
public class PkListBean implements Serializable {
    private String id;
    private String product_id;
    private boolean ischeck;
    private String name;
    private String quota;
    /**
     * Kept as a String here, unlike the int is_attestation of ProductListBean, so checks on it
     * must compare text.
     */
    private String is_attestation;

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getName() {
        return name;
    }

    public String getQuota() {
        return quota;
    }

    public String getIs_attestation() {
        return is_attestation;
    }
}
