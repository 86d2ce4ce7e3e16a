/*
 * Plain holder of three string fields with getters and setters and no checks; being Serializable,
 * it can be put whole into an Intent extra or a Bundle.
 */
package com.torvabex.top.ui.phone;

import java.io.Serializable;

/** A dial command: the number, the customer and its type ("3" typed on the dial pad, "2" hung up). */
public class PhoneBean implements Serializable {
    private String cus_id;
    private String mobile;
    /**
     * A code kept as text, so it is compared by string equality.
     */
    private String type;

    public String getCus_id() {
        return cus_id;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
