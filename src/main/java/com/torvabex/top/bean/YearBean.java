/*
 * Wraps one raw, untyped List whose element type is unchecked.
 */
package com.torvabex.top.bean;

import java.util.List;

public class YearBean {
    private List year;

    public List getYear() {
        return year;
    }

    public void setYear(List year) {
        this.year = year;
    }
}
