package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/** One record of a customer: a follow-up, a deal, or a matched product. */
public class GualiDetailBean implements Serializable {
    private String id;
    private String user_customization_id;
    private String content;
    private String staff_user_name;
    private String follow_date;
    private String next_follow_date;
    private String visit_date;
    private String success_time;
    private String transaction_amount;
    private String commission;
    private String transaction_plan;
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

    public String getUser_customization_id() {
        return user_customization_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStaff_user_name() {
        return staff_user_name;
    }

    public String getFollow_date() {
        return follow_date;
    }

    public void setFollow_date(String follow_date) {
        this.follow_date = follow_date;
    }

    public String getNext_follow_date() {
        return next_follow_date;
    }

    public void setNext_follow_date(String next_follow_date) {
        this.next_follow_date = next_follow_date;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public String getSuccess_time() {
        return success_time;
    }

    public String getTransaction_amount() {
        return transaction_amount;
    }

    public String getCommission() {
        return commission;
    }

    public String getTransaction_plan() {
        return transaction_plan;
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
