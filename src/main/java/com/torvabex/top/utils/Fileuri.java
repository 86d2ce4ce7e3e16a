package com.torvabex.top.utils;

import android.content.Context;
import android.net.Uri;

import com.torvabex.top.utils.imageUploadUtils.RealPathFromUriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The file path behind a picked file's Uri. */
public class Fileuri {

    /** Its own path when the Uri has one; otherwise a copy in the cache, under the picked file's last name. */
    public static String getPath(Context context, Uri uri) throws IOException {
        String path = RealPathFromUriUtils.getRealPathFromUri(context, uri);
        if (path != null) {
            return path;
        }
        File copy = new File(context.getCacheDir(), System.nanoTime() + "_" + uri.getLastPathSegment().replaceAll("[^\\w.]", ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }
}
