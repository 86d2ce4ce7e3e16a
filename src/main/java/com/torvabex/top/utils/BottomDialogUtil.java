/*
 * Each public method either inflates its own content or takes a ready view, then hands it to show.
 * show sets the content, places the window by gravity, fixes its width and wraps its height before
 * showing the dialog. Widths in pixels come from the display metrics of the given context.
 * DiaCenterpp then resizes the window after it is shown.
 */
package com.torvabex.top.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torvabex.top.R;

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
        // Multiplies before dividing, so a 1080-pixel screen gives 864 and a 1079-pixel screen
        // gives 863.
        show(dialog, view, Gravity.CENTER, context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
    }

    /** A bottom sheet that opens the place (lat, lng, named by address) in a map app, to navigate there. */
    public static void Diamap(Dialog dialog, Context context, String lat, String lng, String address) {
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_map, null);
        view.findViewById(R.id.map_open).setOnClickListener(v -> {
            // Dismissed first so the sheet does not stay open behind the map app.
            dialog.dismiss();
            // The address is encoded so spaces or brackets in it cannot break the label part of
            // the geo URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(address) + ")"));
            // Without a matching app, startActivity would throw ActivityNotFoundException, so a
            // toast is shown instead.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Toast.makeText(context, "未安装地图应用", Toast.LENGTH_SHORT).show();
            } else {
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.map_cancel).setOnClickListener(v -> dialog.dismiss());
        Dia(dialog, context, view);
    }

    private static void show(Dialog dialog, View view, int gravity, int width) {
        // The content is set before the window attributes are read, and show comes last so the
        // size applies when the dialog opens.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // With no window, the dialog is shown with its default placement and size.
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
        // Runs after show and overrides its size; for example, a 1080×1920 screen gives 864×1280.
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                context.getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }
}
