package com.torvabex.top.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down menu: shows its content under the anchor and dims the screen behind it with the
 * given view while it is open.
 */
public class PopWinDownUtil {
    private final PopupWindow popupWindow;
    private final View anchor;
    private final View dim;

    public PopWinDownUtil(Context context, View content, View anchor, View dim) {
        this.anchor = anchor;
        this.dim = dim;
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> dim.setVisibility(View.GONE));
    }

    public void show() {
        dim.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
