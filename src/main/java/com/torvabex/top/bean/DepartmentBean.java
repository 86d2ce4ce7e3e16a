/*
 * One flat record serves both kinds of organization row. type tells which group of fields is
 * filled, and the others keep their defaults.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * One row of the organization: a department (type 1: id, name, num) or a member (type 2: user_id,
 * user_name, user_avatar, is_dep_manage).
 */
public class DepartmentBean implements Serializable {

    private int type;
    /**
     * The department id is an int, but the member id user_id is text, so the two are not read or
     * compared the same way.
     */
    private int id;
    private String name;
    private String num;
    private String user_id;
    private String user_name;
    private String user_avatar;
    private int is_dep_manage;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getIs_dep_manage() {
        return is_dep_manage;
    }
}
