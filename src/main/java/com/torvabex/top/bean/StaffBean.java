/*
 * Serves two row shapes, depending on which fields the data fills: a person (ids, name, avatar,
 * department, manager flag) or a summary pair of label and count. Setters on the person fields let
 * screens build or edit entries locally, while id, num and parent_id stay read-only.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * A staff member in a list, or one row of the staff summary (name and num).
 */
public class StaffBean implements Serializable {

    private String id;
    private String user_id;
    private String user_name;
    private String user_avatar;
    /**
     * Department name of a staff row; status label of a summary row.
     */
    private String name;
    /**
     * The count of a summary row, kept as text, so show it as is or parse it before doing sums.
     */
    private String num;
    private String parent_id;
    /**
     * An int that defaults to 0 when the data omits it. Its setter lets a screen change it without
     * refetching.
     */
    private int is_dep_manage;
    /**
     * Selection on screen only, not sent by the server.
     */
    private boolean ischeck;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public String getParent_id() {
        return parent_id;
    }

    public int getIs_dep_manage() {
        return is_dep_manage;
    }

    public void setIs_dep_manage(int is_dep_manage) {
        this.is_dep_manage = is_dep_manage;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
