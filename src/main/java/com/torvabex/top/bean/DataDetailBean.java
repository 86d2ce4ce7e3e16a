/*
 * Serializable data holder of six string fields with plain getters and setters. Nothing is
 * validated or converted, so every field, next_s_date included, stays null until set and keeps
 * exactly the text it was given.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

public class DataDetailBean implements Serializable {

    private String id;
    private String surname;
    /**
     * follow_status is kept as raw text; no set of allowed values is enforced here.
     */
    private String follow_status;
    private String next_s_date;
    private String mobile;
    private String staff_user_name;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public String getNext_s_date() {
        return next_s_date;
    }

    public void setNext_s_date(String next_s_date) {
        this.next_s_date = next_s_date;
    }

    public String getStaff_user_name() {
        return staff_user_name;
    }

    public void setStaff_user_name(String staff_user_name) {
        this.staff_user_name = staff_user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
