package com.torvabex.top.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its pictures.
 */
public class PictureUtil {

    public static File getMyPetRootDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "torvabex");
        dir.mkdirs();
        return dir;
    }
}
