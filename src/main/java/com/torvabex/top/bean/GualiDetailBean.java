/*
 * One class serves three kinds of customer record, so each record fills only the fields of its
 * kind and the rest stay null. Product records use the fields inherited from ProductListBean. Only
 * content and the three dates have setters, so only they can be changed in place.
 */
package com.torvabex.top.bean;


/** One record of a customer: a follow-up, a deal, or a matched product (the product card's fields). */
public class GualiDetailBean extends ProductListBean {
    private String user_customization_id;
    private String content;
    private String staff_user_name;
    /**
     * The dates stay text as received; no date parsing or ordering check happens here.
     */
    private String follow_date;
    private String next_follow_date;
    private String visit_date;
    private String success_time;
    /**
     * The deal's amount and commission stay text, so any total must be parsed by the caller.
     */
    private String transaction_amount;
    private String commission;
    private String transaction_plan;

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
}
