/*
 * Two-level tree: a department and its direct sub-departments, each of which holds only an id and
 * a name.
 */
package com.torvabex.top.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A department with its sub-departments, as the department picker shows them.
 */
public class DepDetailBean implements Serializable {

    private String id;
    private String name;
    /**
     * Public and not initialized, so it stays null unless the reply fills it.
     */
    public List<ChildBean> child;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Children carry no list of their own, so the tree stops at two levels.
     */
    public static class ChildBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
