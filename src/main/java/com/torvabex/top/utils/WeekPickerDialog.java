package com.torvabex.top.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.torvabex.top.R;
import com.torvabex.top.entity.Week;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom dialog with a wheel of the year's weeks up to the given day's week (chosen first):
 * confirming hands the chosen week to the listener, clearing hands it null.
 */
public class WeekPickerDialog extends Dialog {
    public interface OnWeekSelectListener {
        void onWeekSelect(Week week);
    }

    private static final int WEEKS = 53;

    public WeekPickerDialog(Context context, Calendar initial, OnWeekSelectListener listener) {
        super(context, R.style.BottomDialogStyle);
        setContentView(R.layout.week_picker_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SimpleDateFormat day = new SimpleDateFormat("MM-dd", Locale.CHINA);
        Calendar monday = (Calendar) initial.clone();
        monday.add(Calendar.DAY_OF_MONTH, -(monday.get(Calendar.DAY_OF_WEEK) + 5) % 7 - 7 * (WEEKS - 1));
        List<Week> weeks = new ArrayList<>();
        String[] labels = new String[WEEKS];
        for (int i = 0; i < WEEKS; i++, monday.add(Calendar.DAY_OF_MONTH, 1)) {
            int beginYear = monday.get(Calendar.YEAR);
            String begin = day.format(monday.getTime());
            monday.add(Calendar.DAY_OF_MONTH, 6);
            weeks.add(new Week(beginYear, begin, monday.get(Calendar.YEAR), day.format(monday.getTime())));
            labels[i] = weeks.get(i).getSelectWeekBeginAndEnd();
        }
        NumberPicker wheel = findViewById(R.id.week_wheel);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(WEEKS - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(WEEKS - 1);
        findViewById(R.id.week_clear).setOnClickListener(v -> {
            dismiss();
            listener.onWeekSelect(null);
        });
        findViewById(R.id.week_true).setOnClickListener(v -> {
            dismiss();
            listener.onWeekSelect(weeks.get(wheel.getValue()));
        });
    }
}
