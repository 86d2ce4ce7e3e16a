package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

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
        // As the library does, an open picker shows the new items at once.
        if (dialog != null && dialog.isShowing()) {
            PickerBuilder.fill(wheel1, options1Items, 0, builder.label1);
            refresh(0, 0);
        }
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
        wheel1 = PickerBuilder.wheel(context, wheels);
        wheel2 = options2Items == null ? null : PickerBuilder.wheel(context, wheels);
        wheel3 = options3Items == null ? null : PickerBuilder.wheel(context, wheels);
        PickerBuilder.fill(wheel1, options1Items, option1, builder.label1);
        refresh(option2, option3);
        wheel1.setOnValueChangedListener((p, old, value) -> refresh(0, 0));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((p, old, value) -> refresh(value, 0));
        }
        dialog = builder.show(wheels, v -> builder.listener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), v));
    }

    /** Fills the second and third wheels from the first wheel's choice. */
    private void refresh(int selected2, int selected3) {
        if (wheel2 != null) {
            PickerBuilder.fill(wheel2, options2Items.get(wheel1.getValue()), selected2, builder.label2);
        }
        if (wheel3 != null) {
            PickerBuilder.fill(wheel3, options3Items.get(wheel1.getValue()).get(wheel2.getValue()), selected3, builder.label3);
        }
    }

    /** Builds the picker: its title bar (PickerBuilder) and the labels after each wheel's items. */
    public static class Builder extends PickerBuilder<Builder> {
        final OnOptionsSelectListener listener;
        String label1 = "", label2 = "", label3 = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * The size is ignored here; the library sets the wheels' text size with it.
         */
        public Builder setContentTextSize(int size) {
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
