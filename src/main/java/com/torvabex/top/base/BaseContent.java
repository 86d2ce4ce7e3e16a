/*
 * Holds app-wide settings read from other classes: the errcode that marks success, the back end's
 * base address and the folder for downloads. All three are set when the class loads, and none of
 * them is final.
 */
package com.torvabex.top.base;

import android.os.Environment;

public class BaseContent {
    /** The errcode of a successful reply. */
    public static int basecode = 0;
    /** The back end's address: the system property torvabex.baseUrl, by default this machine. */
    public static String baseUrl = System.getProperty("torvabex.baseUrl", "http://localhost:8080/");
    /** Where downloaded files are kept. */
    public static String baseFileName = Environment.getExternalStorageDirectory().getPath() + "/torvabex/";
}
