package com.torvabex.top.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date wheels for the option pickers.
 */
public class TimeUtils {

    /**
     * Fills the years fromYear..toYear, the twelve months of each year and the days of each month
     * ("2020", "01", "01"), clearing the lists first.
     */
    public static void getStartToEnd(int fromYear, int toYear, List<String> years,
                                     List<List<String>> months, List<List<List<String>>> days) {
        years.clear();
        months.clear();
        days.clear();
        Calendar calendar = Calendar.getInstance();
        for (int year = fromYear; year <= toYear; year++) {
            years.add(String.valueOf(year));
            ArrayList<String> yearMonths = new ArrayList<>();
            ArrayList<List<String>> yearDays = new ArrayList<>();
            for (int month = 1; month <= 12; month++) {
                yearMonths.add(String.format("%02d", month));
                calendar.clear();
                calendar.set(year, month - 1, 1);
                ArrayList<String> monthDays = new ArrayList<>();
                for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                    monthDays.add(String.format("%02d", day));
                }
                yearDays.add(monthDays);
            }
            months.add(yearMonths);
            days.add(yearDays);
        }
    }
}
