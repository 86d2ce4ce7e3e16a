/*
 * Stores and reads single string, boolean and int values in named SharedPreferences files opened
 * in private mode. Each method opens the file by name on every call, so a value is only found when
 * it is read with the same fileName and key it was saved under. The saveValue overloads differ
 * only in the value type they write.
 */
package com.torvabex.top.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePerference操作类 保存/取值
 */
public class SharePerferenceUtil {
    // 创建一个SharePerference文件，存储一些本地配置
    public static void saveValue(Context context, String fileName, String key,
                                 String value) {
        // A value written here under one fileName is not visible through any other fileName.
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, and its success result is discarded.
        editor.commit();
    }

    // 获取值
    public static String getStringValue(Context mContext, String fileName,
                                        String key) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A key that was never saved reads as an empty string.
        return sp.getString(key, "");
    }

    // 创建一个SharePerference文件，存储一些本地配置
    public static void saveValue(Context context, String fileName, String key,
                                 boolean value) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // 获取布尔值
    public static boolean getBolleanVaule(Context mContext, String fileName,
                                          String key) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A key that was never saved reads as true, so callers cannot tell an unsaved flag from
        // one saved as true.
        return sp.getBoolean(key, true);
    }

    // 创建一个SharePerference文件，存储一些本地配置
    public static void saveValue(Context context, String fileName, String key,
                                 int value) {
        SharedPreferences sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // 获取int值
    public static int getIntVaule(Context mContext, String fileName, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // A key that was never saved reads as 0, the same as a stored 0.
        return sp.getInt(key, 0);
    }
}
