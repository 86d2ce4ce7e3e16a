package com.torvabex.top.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a dialog with the given content: as a full-width sheet at the bottom, or centred.
 */
public class BottomDialogUtil {

    /** A bottom sheet as wide as the screen. */
    public static void Dia(Dialog dialog, Context context, View view) {
        show(dialog, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A centred dialog, four fifths of the screen wide. */
    public static void DiaCenter(Dialog dialog, Context context, View view) {
        show(dialog, view, Gravity.CENTER, context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
    }

    private static void show(Dialog dialog, View view, int gravity, int width) {
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    /** A centred dialog as wide as the screen. */
    public static void AllCenter(Dialog dialog, Context context, View view) {
        show(dialog, view, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A centred dialog for a long list: four fifths of the screen wide, two thirds high. */
    public static void DiaCenterpp(Dialog dialog, Context context, View view) {
        DiaCenter(dialog, context, view);
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }
}
