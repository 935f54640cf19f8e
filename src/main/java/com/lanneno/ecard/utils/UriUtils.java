/*
 * Turns a Uri into a file-system path. File Uris give their path directly, content Uris are looked
 * up through the resolver's DATA column, and every other case returns null.
 */
package com.lanneno.ecard.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转文件路径
 */
public class UriUtils {

    /**
     * file: 直接取路径; content: 查媒体库的文件路径. 取不到为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the DATA column is requested, so the value read below is column 0.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty result falls through to null. The finally closes the cursor on both
                    // the return and any exception.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Reached for other schemes, a null cursor or an empty query.
        return null;
    }
}
