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
 * Part of the Android-PickerView stand-in: what both pickers' builders set (the title bar's look),
 * and the bottom dialog of wheels they show.
 */
abstract class PickerBuilder<B extends PickerBuilder<B>> {
    final Context context;
    int submitColor = Color.BLUE, cancelColor = Color.GRAY, titleBgColor = Color.LTGRAY, titleColor = Color.BLACK;
    int titleSize = 17;
    String titleText = "";

    PickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setSubmitColor(int color) {
        submitColor = color;
        return self();
    }

    public B setCancelColor(int color) {
        cancelColor = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        titleBgColor = color;
        return self();
    }

    public B setTitleColor(int color) {
        titleColor = color;
        return self();
    }

    public B setTitleSize(int size) {
        titleSize = size;
        return self();
    }

    public B setTitleText(String text) {
        titleText = text;
        return self();
    }

    /**
     * Ignored here; the library sets the cancel and confirm buttons' text size with it.
     */
    public B setSubCalSize(int size) {
        return self();
    }

    /**
     * Ignored here; the library spaces the wheels' rows by this multiplier.
     */
    public B setLineSpacingMultiplier(float multiplier) {
        return self();
    }

    /** Shows a bottom dialog: a title bar with cancel and confirm over the wheels. */
    Dialog show(View wheels, View.OnClickListener onSubmit) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", cancelColor);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = button(titleText, titleColor);
        title.setTextSize(titleSize);
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        title.setGravity(Gravity.CENTER);
        TextView submit = button("确定", submitColor);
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

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(40, 30, 40, 30);
        return view;
    }

    static NumberPicker wheel(Context context, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows the items, each followed by the label, and selects one. */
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
}
