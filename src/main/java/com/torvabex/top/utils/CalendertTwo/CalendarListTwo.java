package com.torvabex.top.utils.CalendertTwo;

import android.content.Context;
import android.util.AttributeSet;

import com.torvabex.top.utils.Calendar.CalendarList;

/**
 * The data dashboard's date calendar: CalendarList's months, range picking and OnDateSelected.
 */
public class CalendarListTwo extends CalendarList {
    public CalendarListTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
