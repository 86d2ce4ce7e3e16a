/*
 * Holds one named row of a two-item comparison as plain strings: the value on each side plus the
 * per-side and equality flags.
 */
package com.torvabex.top.bean;

import java.io.Serializable;

/**
 * One line of a side-by-side comparison: the two values and whether each stands out.
 */
public class PkDetailBean implements Serializable {
    private String name;
    private String one_value;
    private String two_value;
    /**
     * The flags are Strings, so callers compare them as text. Nothing in the class writes them;
     * only parsed data fills them.
     */
    private String one_prominent;
    private String two_prominent;
    private String is_same;

    public String getName() {
        return name;
    }

    public String getOne_value() {
        return one_value;
    }

    public String getTwo_value() {
        return two_value;
    }

    public String getOne_prominent() {
        return one_prominent;
    }

    public String getTwo_prominent() {
        return two_prominent;
    }

    public String getIs_same() {
        return is_same;
    }
}
