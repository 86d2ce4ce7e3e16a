/*
 * Customer list row filled from a parsed reply. It adds the local tick in check and a few setters
 * that change a row in place: the collection flag, the last call time and the id.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A customer row of the lists, and whether the row is ticked. */
public class GuanliListBean implements Serializable {
    private String id;
    private String surname;
    private String mobile;
    /**
     * Starts false unless the reply sets it, and it changes only through setCheck.
     */
    private boolean check;
    private int today_call;
    private String user_customization_id;
    /**
     * An array rather than a list; it stays null when the reply omits it, so its length cannot be
     * read then.
     */
    private String[] cus_type_arr;
    private String channel;
    private String key_categories;
    private String next_s_date;
    private String cus_info;
    /**
     * An int flag that setCollection changes in place.
     */
    private int collection;
    private String follow_status;
    private String new_call_time;
    /**
     * An int, unlike the row's other ids, which are text.
     */
    private int service_user_id;

    public String getId() {
        return id;
    }

    public String getSurname() {
        return surname;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getToday_call() {
        return today_call;
    }

    public String getUser_customization_id() {
        return user_customization_id;
    }

    public String[] getCus_type_arr() {
        return cus_type_arr;
    }

    public String getChannel() {
        return channel;
    }

    public String getKey_categories() {
        return key_categories;
    }

    public String getNext_s_date() {
        return next_s_date;
    }

    public String getCus_info() {
        return cus_info;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getFollow_status() {
        return follow_status;
    }

    public String getNew_call_time() {
        return new_call_time;
    }

    public void setNew_call_time(String new_call_time) {
        this.new_call_time = new_call_time;
    }

    public int getService_user_id() {
        return service_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
