/*
 * Opens a file in another app by guessing its MIME type from the extension and sending a view
 * intent. A toast reports when no app can handle it.
 */
package com.lanneno.ecard.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.lanneno.fk.uikitlib.base.other.T;

import java.io.File;

/**
 * 用其他应用打开文件
 */
public class CallOtherOpeanFile {

    public static void openOther(Context context, File file) {
        String name = file.getName();
        // Takes the text after the last dot, lower-cased for the MIME lookup. With no dot,
        // lastIndexOf gives -1, so the whole name is used.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.lanneno.ecard.bp.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK lets a non-activity context start the intent, and the read grant lets the other
        // app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            T.showShort(context, "没有可以打开该文件的应用");
        }
    }
}
