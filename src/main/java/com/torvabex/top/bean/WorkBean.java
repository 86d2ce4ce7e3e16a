/*
 * Holds one report of the work list as read-only strings plus its picture URLs.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * A daily ("from" 1) or weekly report of the work list, with its pictures' URLs.
 */
public class WorkBean implements Serializable {
    private String id;
    private String user_name;
    private String add_date;
    /**
     * A String, so test it with "1".equals(from), which also copes with null.
     */
    private String from;
    private String start_date;
    private String end_date;
    private String content;
    /**
     * The getter returns this same array, so a caller that changes it changes the bean. It stays
     * null unless the data supplies pictures.
     */
    private String[] pic_arr;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getFrom() {
        return from;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getContent() {
        return content;
    }

    public String[] getPic_arr() {
        return pic_arr;
    }
}
