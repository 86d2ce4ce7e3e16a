/*
 * Read-only visit record filled only from a parsed reply; the names and the time are text.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A visit record: the customer, the visit time, who received and who submitted it, and whether it took place (confirm_visit 1). */
public class DaofangBean implements Serializable {
    private String id;
    private String surname;
    private String mobile;
    private String date_time;
    private String dep_manage_user_name;
    private String staff_user_name;
    /**
     * An int field keeps 0 when the reply omits it, which reads the same as a visit that did not
     * take place.
     */
    private int confirm_visit;

    public String getId() {
        return id;
    }

    public String getSurname() {
        return surname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getDep_manage_user_name() {
        return dep_manage_user_name;
    }

    public String getStaff_user_name() {
        return staff_user_name;
    }

    public int getConfirm_visit() {
        return confirm_visit;
    }
}
