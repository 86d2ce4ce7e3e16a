package com.torvabex.top.utils;

import android.widget.EditText;

/** Keeps a number field's text a plain decimal while it is typed. */
public class EditViewUtil {

    /**
     * Cuts the decimals after the first digits allowed, turns a leading "." into "0." and drops a
     * leading 0 before another digit ("05" becomes "5"); the cursor goes to the end.
     */
    public static void mangeEditextDigit(CharSequence s, EditText et, int digits) {
        String text = s.toString();
        String fixed = text;
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > digits) {
            fixed = text.substring(0, dot + digits + 1);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            et.setText(fixed);
            et.setSelection(fixed.length());
        }
    }
}
