/*
 * One shape serves three picker lists. Each list fills only its own pair of fields, so callers
 * read id and role_name, id and name, or user_id and user_name.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * One choice of the staff editor: a position (id, role_name), a pay plan (id, name) or a staff
 * member (user_id, user_name).
 */
public class EditStaffBean implements Serializable {

    private String id;
    private String name;
    private String role_name;
    /**
     * Staff choices use user_id rather than id, so id stays null for them.
     */
    private String user_id;
    private String user_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}
