/*
 * Generic envelope that each reply is parsed into, with data typed by T. There are no setters, so
 * only the parser fills the fields, and an errcode equal to BaseContent.basecode marks success.
 */
package com.torvabex.top.base.mvp;

import java.io.Serializable;

/**
 * A reply of the back end: {"errcode":..,"errmsg":..,"data":..,"extend":..}.
 */
public class BaseModel<T> implements Serializable {
    private int errcode;
    private String errmsg;
    private T data;
    private Object extend;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }

    public Object getExtend() {
        return extend;
    }
}
