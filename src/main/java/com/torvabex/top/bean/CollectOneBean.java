package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * A collected product with its comparison state and how many collected it.
 */
public class CollectOneBean implements Serializable {
    private String status;
    private String product_id;
    private String quota;
    private String interest_rate;
    private String cycle;
    private String collect_num;
    private String name;
    private String cart_status;

    public String getStatus() {
        return status;
    }

    public String getProduct_id() {
        return product_id;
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

    public String getCollect_num() {
        return collect_num;
    }

    public String getName() {
        return name;
    }

    public String getCart_status() {
        return cart_status;
    }

    public void setCart_status(String cart_status) {
        this.cart_status = cart_status;
    }
}
