package com.torvabex.top.bean;

import java.io.Serializable;

/** A {id, name} choice of a pool's form: a department or a source. */
public class DataBmBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
