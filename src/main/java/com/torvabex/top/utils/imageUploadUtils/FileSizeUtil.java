/*
 * Gets a path's size in bytes and scales it to the requested unit, rounded to two decimals. A
 * folder's size is the sum of every file under it, at any depth.
 */
package com.torvabex.top.utils.imageUploadUtils;

import java.io.File;

/**
 * The size of a file, or of a folder with all it holds, in B (1), KB (2), MB (3) or GB (4).
 */
public class FileSizeUtil {

    public static double getFileOrFilesSize(String path, int unit) {
        // The divisor is 1024 raised to unit minus one, so unit 3 turns 1572864 bytes into 1.5.
        // Multiplying by 100, rounding and dividing by 100.0 keeps two decimals.
        return Math.round(size(new File(path)) / Math.pow(1024, unit - 1) * 100) / 100.0;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for anything that is not a readable directory, so a plain file
        // counts its own length. A missing path counts as 0.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
