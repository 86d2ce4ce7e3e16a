package com.torvabex.top.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** Makes the folder if it is missing; false when the path is a file or cannot be made. */
    public static boolean createOrExistsDir(String dir) {
        File file = new File(dir);
        return file.exists() ? file.isDirectory() : file.mkdirs();
    }
}
