/*
 * Captures the current window as a bitmap, saves a bitmap to the gallery through StorageUtils, and
 * then asks the media scanner to index the saved file.
 */
package com.lanneno.ecard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.lanneno.fk.comlib.base.db.StorageUtils;

import java.io.File;

/**
 * 截屏并保存到相册
 */
public class ViewShort {

    /**
     * 整个窗口（含状态栏）的截图
     */
    public static Bitmap snapShotWithStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 存入相册并通知媒体库，返回保存的文件
     */
    public static File savePic(Context context, Bitmap bitmap) {
        // The current time in milliseconds keeps each saved name unique.
        File file = StorageUtils.saveImageToDCIM(context, bitmap, "receipt" + System.currentTimeMillis());
        // The scan broadcast lets gallery apps list the new file without waiting for a later media
        // scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
