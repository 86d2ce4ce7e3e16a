package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with up to three linked
 * wheels (NumberPickers); confirming hands the chosen indexes to the listener.
 */
public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1, option2, option3;
    private Dialog dialog;
    private NumberPicker wheel1, wheel2, wheel3;

    OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = wheel(context, wheels);
        wheel2 = options2Items == null ? null : wheel(context, wheels);
        wheel3 = options3Items == null ? null : wheel(context, wheels);
        fill(wheel1, options1Items, option1, builder.label1);
        refresh(option2, option3);
        wheel1.setOnValueChangedListener((p, old, value) -> refresh(0, 0));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((p, old, value) -> refresh(value, 0));
        }
        dialog = dialog(context, builder.titleText, builder.titleSize, builder.titleColor, builder.titleBgColor,
                builder.cancelColor, builder.submitColor, wheels, v -> builder.listener.onOptionsSelect(wheel1.getValue(),
                        wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), v));
    }

    /** Shows a bottom dialog: a title bar with cancel and confirm over the wheels. */
    static Dialog dialog(Context context, String titleText, int titleSize, int titleColor, int titleBgColor,
                         int cancelColor, int submitColor, View wheels, View.OnClickListener onSubmit) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, "取消", cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = button(context, titleText, titleColor);
        title.setTextSize(titleSize);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, "确定", submitColor);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit.onClick(v);
        });
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /** Fills the second and third wheels from the first wheel's choice. */
    private void refresh(int selected2, int selected3) {
        if (wheel2 != null) {
            fill(wheel2, options2Items.get(wheel1.getValue()), selected2, builder.label2);
        }
        if (wheel3 != null) {
            fill(wheel3, options3Items.get(wheel1.getValue()).get(wheel2.getValue()), selected3, builder.label3);
        }
    }

    static <T> void fill(NumberPicker wheel, List<T> items, int selected, String label) {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(item + label);
        }
        if (labels.isEmpty()) {
            labels.add("");
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.size() - 1);
        wheel.setDisplayedValues(labels.toArray(new String[0]));
        wheel.setValue(Math.min(Math.max(selected, 0), labels.size() - 1));
    }

    static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(40, 30, 40, 30);
        return view;
    }

    /** Builds the picker: its title bar's colours and text, and the labels after each wheel's items. */
    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        int submitColor = Color.BLUE, cancelColor = Color.GRAY, titleBgColor = Color.LTGRAY, titleColor = Color.BLACK;
        int titleSize = 17;
        String titleText = "", label1 = "", label2 = "", label3 = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
