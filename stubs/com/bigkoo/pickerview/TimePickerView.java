package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for Android-PickerView's TimePickerView: a bottom dialog with a wheel for each shown
 * field (year, month, day, hour, minute, second) within the range; confirming hands the chosen
 * time to the listener.
 */
public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private Calendar date = Calendar.getInstance();
    private Dialog dialog;

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show() {
        Context context = builder.context;
        Calendar chosen = (Calendar) date.clone();
        LinearLayout wheels = new LinearLayout(context);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                pickers[i] = PickerBuilder.wheel(context, wheels);
            }
        }
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < FIELDS.length; i++) {
                    if (pickers[i] == null) {
                        continue;
                    }
                    // Only the year keeps to the range here; the library also bounds the months,
                    // days and smaller fields at the range's first and last dates.
                    int min = i == 0 ? builder.start.get(Calendar.YEAR) : chosen.getActualMinimum(FIELDS[i]);
                    int max = i == 0 ? builder.end.get(Calendar.YEAR) : chosen.getActualMaximum(FIELDS[i]);
                    List<Integer> values = new ArrayList<>();
                    for (int v = min; v <= max; v++) {
                        values.add(i == 1 ? v + 1 : v);
                    }
                    chosen.set(FIELDS[i], Math.max(min, Math.min(max, chosen.get(FIELDS[i]))));
                    PickerBuilder.fill(pickers[i], values, chosen.get(FIELDS[i]) - min, builder.labels[i]);
                    int field = i, first = min;
                    pickers[i].setOnValueChangedListener((p, old, value) -> {
                        chosen.set(FIELDS[field], first + value);
                        run();
                    });
                }
            }
        };
        refresh.run();
        dialog = builder.show(wheels, v -> builder.listener.onTimeSelect(chosen.getTime(), v));
    }

    /** Builds the picker: its title bar (PickerBuilder), which fields show, their labels and the range. */
    public static class Builder extends PickerBuilder<Builder> {
        final OnTimeSelectListener listener;
        boolean[] type = {true, true, true, false, false, false};
        String[] labels = {"", "", "", "", "", ""};
        Calendar start, end;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
            start = Calendar.getInstance();
            start.set(1900, 0, 1);
            end = Calendar.getInstance();
            end.set(2100, 11, 31);
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * Ignored here; the library uses it to choose between one label beside the centre row and
         * a label after every item.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Ignored here; the library sets the wheels' text size with it.
         */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * Ignored here; the library shows the picker inside this view instead of its default root.
         */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
