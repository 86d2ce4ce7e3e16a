/*
 * Stores the call details as strings in the "sipcall" preferences through one shared instance.
 */
package com.torvabex.top.siplinphone;

import android.content.Context;

import com.torvabex.top.utils.SharePerferenceUtil;

/** The SIP call's details (number, customer, recording, name), kept for the call screen. */
public class SpUtils {
    private static final String FILE = "sipcall";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public void putString(Context context, String key, String value) {
        SharePerferenceUtil.saveValue(context, FILE, key, value);
    }

    public String getString(Context context, String key, String defValue) {
        // Reads that file directly, returning defValue for a key never saved. putString's values
        // appear here only if SharePerferenceUtil writes them to that same file.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
