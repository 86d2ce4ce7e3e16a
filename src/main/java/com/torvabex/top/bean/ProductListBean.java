package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/** A loan product card, as a match or the product list shows it. */
public class ProductListBean implements Serializable {
    private String id;
    private String fraction;
    private String name;
    private String quota;
    private String interest_rate;
    private String cycle;
    private int is_attestation;
    private List<String> tag_arr;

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
}
