package org.linphone.core.tools;

/** Stand-in for Linphone's logger: writes to the Android log. */
public class Log {
    private static final String TAG = "Linphone";

    public static void d(Object... texts) {
        android.util.Log.d(TAG, join(texts));
    }

    public static void i(Object... texts) {
        android.util.Log.i(TAG, join(texts));
    }

    public static void w(Object... texts) {
        android.util.Log.w(TAG, join(texts));
    }

    public static void e(Object... texts) {
        android.util.Log.e(TAG, join(texts));
    }

    private static String join(Object... texts) {
        StringBuilder text = new StringBuilder();
        for (Object part : texts) {
            text.append(part);
        }
        return text.toString();
    }
}
