/*
 * Stores a week's two ends immutably, each with its own year, and builds the label the week form
 * shows.
 */
package com.torvabex.top.entity;

import java.io.Serializable;

/**
 * A week from Monday to Sunday: the years and "MM-dd" days of its ends, and its label.
 */
public class Week implements Serializable {
    private final int beginYear, endYear;
    private final String weekBegin, weekEnd;

    public Week(int beginYear, String weekBegin, int endYear, String weekEnd) {
        this.beginYear = beginYear;
        this.weekBegin = weekBegin;
        this.endYear = endYear;
        this.weekEnd = weekEnd;
    }

    public int getBeginYear() {
        return beginYear;
    }

    public String getWeekBegin() {
        return weekBegin;
    }

    public int getEndYear() {
        return endYear;
    }

    public String getWeekEnd() {
        return weekEnd;
    }

    /** The week as the form shows it, e.g. "2024-01-01至2024-01-07". */
    public String getSelectWeekBeginAndEnd() {
        // Each end uses its own year, so a week that starts in December and ends in January shows
        // the earlier year before 至 and the later one after it. weekBegin and weekEnd must already
        // be in MM-dd form.
        return beginYear + "-" + weekBegin + "至" + endYear + "-" + weekEnd;
    }
}
