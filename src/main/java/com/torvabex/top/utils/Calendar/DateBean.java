package com.torvabex.top.utils.Calendar;

import java.util.Date;

/**
 * One cell of CalendarList: a day, or (with no date) a month's title or a blank before its first day.
 */
public class DateBean {
    public static final int ITEM_STATE_NORMAL = 0;
    public static final int ITEM_STATE_BEGIN_DATE = 1;
    public static final int ITEM_STATE_END_DATE = 2;
    public static final int ITEM_STATE_SELECTED = 3;

    private final Date date;
    private final String title;
    private int itemState = ITEM_STATE_NORMAL;

    DateBean(Date date, String title) {
        this.date = date;
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }
}
