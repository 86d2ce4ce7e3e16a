/*
 * Turns a Uri into a filesystem path. A file-scheme Uri gives its path directly; any other Uri is
 * queried through the content resolver for the media DATA column.
 */
package com.torvabex.top.utils.imageUploadUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a file Uri or a gallery Uri.
 */
public class RealPathFromUriUtils {

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Gives null when the resolver returns no cursor or no rows. Only the first row's
            // single column is read, and try-with-resources closes the cursor.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
