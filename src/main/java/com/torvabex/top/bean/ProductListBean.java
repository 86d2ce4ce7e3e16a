package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A loan product as the product lists show it.
 */
public class ProductListBean implements Serializable {
    private String category_id;
    private String id;
    private String fraction;
    private String name;
    private String quota;
    private String interest_rate;
    private String cycle;
    private int is_attestation;
    private List<String> tag_arr;
    private String cart_status;

    public String getCategory_id() {
        return category_id;
    }

    public String getId() {
        return id;
    }

    public String getFraction() {
        return fraction;
    }

    public String getName() {
        return name;
    }

    public String getQuota() {
        return quota;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getCycle() {
        return cycle;
    }

    public int getIs_attestation() {
        return is_attestation;
    }

    public List<String> getTag_arr() {
        return tag_arr;
    }

    public String getCart_status() {
        return cart_status;
    }

    public void setCart_status(String cart_status) {
        this.cart_status = cart_status;
    }
}
