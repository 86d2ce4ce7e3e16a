/*
 * Two-level permission tree filled only from a parsed reply. A group and each of its children
 * carry the same two fields: an int id and a name.
 */
package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of position permissions with its single permissions.
 */
public class EditZwBean implements Serializable {

    private int id;
    private String name;
    /**
     * Not initialized here, so it stays null unless the reply fills it.
     */
    private List<ChildrenBean> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
