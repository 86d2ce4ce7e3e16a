package com.torvabex.top.utils;

import android.view.View;
import android.widget.TextView;

import com.torvabex.top.R;

/**
 * The title bar of a screen that includes layout top_menu_header: its title, back and right buttons.
 */
public class TopMenuHeader {
    public TextView topMenuTitle;
    public View topMenuLeft;
    public View topMenuRight;
    public View toprelativeLayout;

    public TopMenuHeader(View root) {
        topMenuTitle = root.findViewById(R.id.top_menu_title);
        topMenuLeft = root.findViewById(R.id.top_menu_left);
        topMenuRight = root.findViewById(R.id.top_menu_right);
        toprelativeLayout = root.findViewById(R.id.top_relative_layout);
    }
}
