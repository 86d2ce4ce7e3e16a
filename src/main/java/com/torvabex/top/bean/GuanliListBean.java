package com.torvabex.top.bean;

import java.io.Serializable;

/** A customer row of the lists: id, surname and mobile, and whether the row is ticked. */
public class GuanliListBean implements Serializable {
    private String id;
    private String surname;
    private String mobile;
    private boolean check;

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
}
