/*
 * Serializable holder of fourteen string fields with plain getters and setters and no logic
 * between them. Fields ending in _str sit beside staff_total_ fields with similar names, such as
 * staff_call_num_str and staff_total_call_num. None is computed from another, so each one must be
 * set separately and the two can disagree.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

public class PhonelistBean implements Serializable{

    /**
     * sort is text, so ordering by it without parsing compares characters: "10" comes before "9".
     */
    private String sort;
    /**
     * call_num is kept apart from staff_call_num_str and staff_total_call_num; setting one leaves
     * the others untouched.
     */
    private String call_num;
    private String user_avatar;
    private String user_name;
    private String dep_name;
    /**
     * The _str fields keep the supplied text as given. No format is parsed or checked, so a caller
     * needing numbers must convert them and handle failures.
     */
    private String staff_call_num_str;

    private String staff_effective_call_num_str;

    private String staff_call_time_str;

    private String staff_effective_call_time_str;

    /**
     * staff_total_effective_call_num lacks the _str suffix yet is still a String like every other
     * field.
     */
    private String staff_total_effective_call_num;

    private String staff_total_call_time;

    private String staff_total_effective_call_time;
    /**
     * target_str stands alone; nothing here compares it with the totals.
     */
    private String target_str;

    private String staff_total_call_num;


    /**
     * Getters return the stored reference unchanged, and every field is null until its setter
     * runs.
     */
    public String getStaff_call_num_str() {
        return staff_call_num_str;
    }

    public void setStaff_call_num_str(String staff_call_num_str) {
        this.staff_call_num_str = staff_call_num_str;
    }

    public String getStaff_effective_call_num_str() {
        return staff_effective_call_num_str;
    }

    public void setStaff_effective_call_num_str(String staff_effective_call_num_str) {
        this.staff_effective_call_num_str = staff_effective_call_num_str;
    }

    public String getStaff_call_time_str() {
        return staff_call_time_str;
    }

    public void setStaff_call_time_str(String staff_call_time_str) {
        this.staff_call_time_str = staff_call_time_str;
    }

    public String getStaff_effective_call_time_str() {
        return staff_effective_call_time_str;
    }

    public void setStaff_effective_call_time_str(String staff_effective_call_time_str) {
        this.staff_effective_call_time_str = staff_effective_call_time_str;
    }

    public String getStaff_total_effective_call_num() {
        return staff_total_effective_call_num;
    }

    public void setStaff_total_effective_call_num(String staff_total_effective_call_num) {
        this.staff_total_effective_call_num = staff_total_effective_call_num;
    }

    public String getStaff_total_call_time() {
        return staff_total_call_time;
    }

    public void setStaff_total_call_time(String staff_total_call_time) {
        this.staff_total_call_time = staff_total_call_time;
    }

    public String getStaff_total_effective_call_time() {
        return staff_total_effective_call_time;
    }

    public void setStaff_total_effective_call_time(String staff_total_effective_call_time) {
        this.staff_total_effective_call_time = staff_total_effective_call_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCall_num() {
        return call_num;
    }

    public void setCall_num(String call_num) {
        this.call_num = call_num;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public String getStaff_total_call_num() {
        return staff_total_call_num;
    }

    /**
     * Setters accept null or empty strings without checks and replace any earlier value.
     */
    public void setStaff_total_call_num(String staff_total_call_num) {
        this.staff_total_call_num = staff_total_call_num;
    }

    public String getTarget_str() {
        return target_str;
    }

    public void setTarget_str(String target_str) {
        this.target_str = target_str;
    }
}
