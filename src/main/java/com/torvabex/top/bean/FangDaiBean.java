/*
 * Mutable holder for one table row. All five values are text with setters, so a row is filled one
 * field at a time and holds no numbers to compute with. Every field stays null until its setter is
 * called.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * One row of a repayment schedule, as the texts shown.
 */
public class FangDaiBean implements Serializable {
    private String qishu;
    private String yuegong;
    private String beanjin;
    private String lixi;
    private String shengyubenjin;

    public String getQishu() {
        return qishu;
    }

    public void setQishu(String qishu) {
        this.qishu = qishu;
    }

    public String getYuegong() {
        return yuegong;
    }

    public void setYuegong(String yuegong) {
        this.yuegong = yuegong;
    }

    public String getBeanjin() {
        return beanjin;
    }

    public void setBeanjin(String beanjin) {
        this.beanjin = beanjin;
    }

    public String getLixi() {
        return lixi;
    }

    public void setLixi(String lixi) {
        this.lixi = lixi;
    }

    public String getShengyubenjin() {
        return shengyubenjin;
    }

    public void setShengyubenjin(String shengyubenjin) {
        this.shengyubenjin = shengyubenjin;
    }
}
