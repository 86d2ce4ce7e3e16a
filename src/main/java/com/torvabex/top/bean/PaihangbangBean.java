/*
 * Serializable holder of fourteen fields with plain getters and setters: thirteen strings and one
 * int, effective_ratio. No value is computed from another, so totals, averages and counts stay
 * exactly as set, and each getter only returns what its setter stored.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

public class PaihangbangBean implements Serializable {
    private String id;
    /**
     * sort is a String, so ordering by it without parsing compares text: "10" sorts before "9".
     */
    private String sort;
    private String user_avatar;
    private String user_name;
    /**
     * This is the only primitive field. It reads as 0 when never set, while the string fields read
     * as null.
     */
    private int effective_ratio;
    private String total_effective_call_num;
    /**
     * Durations such as total_call_time are stored as text with no unit or format fixed here, so
     * callers must parse them before doing any arithmetic.
     */
    private String total_call_time;
    private String age_effective_call_time;
    private String total_effective_call_time;
    /**
     * average_call_time is not derived from total_call_time and total_call_num. It holds whatever
     * value was set, even if it disagrees with them.
     */
    private String average_call_time;
    private String total_call_num;
    private String dep_name;
    private String average_effective_call_time;
    /**
     * call_num is separate from total_call_num; the two are never reconciled.
     */
    private String call_num;

    public String getCall_num() {
        return call_num;
    }

    public void setCall_num(String call_num) {
        this.call_num = call_num;
    }

    public String getAverage_effective_call_time() {
        return average_effective_call_time;
    }

    public void setAverage_effective_call_time(String average_effective_call_time) {
        this.average_effective_call_time = average_effective_call_time;
    }

    public int getEffective_ratio() {
        return effective_ratio;
    }

    /**
     * Accepts any int, with no range check on the ratio.
     */
    public void setEffective_ratio(int effective_ratio) {
        this.effective_ratio = effective_ratio;
    }

    public String getTotal_call_time() {
        return total_call_time;
    }

    public void setTotal_call_time(String total_call_time) {
        this.total_call_time = total_call_time;
    }

    public String getTotal_effective_call_num() {
        return total_effective_call_num;
    }

    public void setTotal_effective_call_num(String total_effective_call_num) {
        this.total_effective_call_num = total_effective_call_num;
    }

    public String getAge_effective_call_time() {
        return age_effective_call_time;
    }

    public void setAge_effective_call_time(String age_effective_call_time) {
        this.age_effective_call_time = age_effective_call_time;
    }

    public String getAverage_call_time() {
        return average_call_time;
    }

    public void setAverage_call_time(String average_call_time) {
        this.average_call_time = average_call_time;
    }

    public String getTotal_effective_call_time() {
        return total_effective_call_time;
    }

    public void setTotal_effective_call_time(String total_effective_call_time) {
        this.total_effective_call_time = total_effective_call_time;
    }

    public String getTotal_call_num() {
        return total_call_num;
    }

    public void setTotal_call_num(String total_call_num) {
        this.total_call_num = total_call_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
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
}
