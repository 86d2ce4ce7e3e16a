/*
 * Pool customer row. The four text fields come from the reply, while ischeck is selection state
 * that the screen changes.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A customer row of a public pool's lists; ischeck is the row's selection on the screen. */
public class GonghaiDetailBean implements Serializable {

    private String id;
    private String surname;
    private String mobile;
    private String key_categories;
    /**
     * Starts false unless the reply sets it, and it changes only through setIscheck.
     */
    private boolean ischeck;

    public String getId() {
        return id;
    }

    public String getSurname() {
        return surname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getKey_categories() {
        return key_categories;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
