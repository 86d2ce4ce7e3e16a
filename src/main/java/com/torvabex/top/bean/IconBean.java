/*
 * Made through its one constructor, which takes every field. Afterwards only addtype can change,
 * so a tile moves between the add, remove and no-badge states in place, while icon, title, content
 * and position stay fixed.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * A home-menu tile: its icon, title and subtitle, its badge (1 add, 2 remove, other none) and its place.
 */
public class IconBean implements Serializable {
    private int icon;
    private String title;
    private String content;
    private int addtype;
    /**
     * Set once at construction from the caller's value; there is no setter.
     */
    private int position;

    public IconBean(int icon, String title, String content, int addtype, int position) {
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.addtype = addtype;
        this.position = position;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getAddtype() {
        return addtype;
    }

    public void setAddtype(int addtype) {
        this.addtype = addtype;
    }

    public int getPosition() {
        return position;
    }
}
