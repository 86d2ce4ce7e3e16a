/*
 * Models the picker's tree with a recursive ChildBean list, so walking it needs recursion and a
 * null check on each child list.
 */
package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The staff picker's tree: a company (or group) whose children are departments (type 1, with
 * their own children) or people (user_id, user_name).
 */
public class SxygBean implements Serializable {
    private String id;
    private String name;
    /**
     * Public and without a getter, like every ChildBean field, so callers read and change the tree
     * directly.
     */
    public List<ChildBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class ChildBean implements Serializable {
        public int type;
        public String id;
        public String name;
        public String user_id;
        public String user_name;
        public List<ChildBean> child;
    }
}
