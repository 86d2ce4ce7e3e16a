/*
 * Read-only pool record filled only from a parsed reply. The codes stay text, while the counts and
 * the rights are ints.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * A public pool in the pool list: type 1 ordinary or 2 push, receive 1 by hand or 2 assigned, its
 * counts, show_num 1 when ordinary staff see the counts, and the caller's edit/delete/import rights.
 */
public class GonghaiListBean implements Serializable {

    private String id;
    private String name;
    /**
     * type, receive and show_num are text, so they hold "1" or "2" as strings and must be compared
     * with equals, not as numbers.
     */
    private String type;
    private String receive;
    private String show_num;
    private String creater;
    private String single_person_num;
    /**
     * The counts are ints and keep 0 when the reply leaves them out.
     */
    private int total_num;
    private int surplus_num;
    /**
     * edit, delete and is_import are int flags, and each keeps 0 when absent.
     */
    private int edit;
    private int delete;
    private int is_import;
    /**
     * The staff ids arrive as one text, and this class does not split them.
     */
    private String staff_id_str;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getReceive() {
        return receive;
    }

    public String getShow_num() {
        return show_num;
    }

    public String getCreater() {
        return creater;
    }

    public String getSingle_person_num() {
        return single_person_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public int getEdit() {
        return edit;
    }

    public int getDelete() {
        return delete;
    }

    public int getIs_import() {
        return is_import;
    }

    public String getStaff_id_str() {
        return staff_id_str;
    }
}
