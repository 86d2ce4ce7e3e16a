/*
 * Carries a channel's id and display name, both read-only strings filled from parsed data.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/** A customer channel: its id and name. */
public class QuDaoBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
