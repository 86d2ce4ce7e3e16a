/*
 * Shows a modal dialog built from the dialog_loading layout with a message line. The message can
 * be set before or after the dialog is created.
 */
package com.torvabex.top.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.torvabex.top.R;

/**
 * A small modal dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    /**
     * Stores the message so that text set before onCreate is shown once the view exists.
     */
    private CharSequence message;
    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // A touch outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(message);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // Before onCreate the TextView is still null, so only the stored value changes; onCreate
        // applies it later.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
