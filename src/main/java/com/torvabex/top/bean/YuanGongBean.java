/*
 * Groups a department name with its member list, each member reduced to a user id and name,
 * read-only after parsing.
 */
package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/** A department with its staff, for the staff pickers. */
public class YuanGongBean implements Serializable {
    private String name;
    /**
     * Null unless the data supplies a list, so check it before counting or iterating the members.
     */
    private List<Datebean> staff;

    public String getName() {
        return name;
    }

    public List<Datebean> getStaff() {
        return staff;
    }

    /** One member of the department. */
    public static class Datebean implements Serializable {
        private String user_id;
        private String user_name;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
