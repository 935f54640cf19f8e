/*
 * Prepares a UCrop request that writes the cropped image into the app's cache directory. Type 1
 * always targets one fixed file; any other type gets a new timestamped file.
 */
package com.lanneno.ecard.utils;

import android.content.Context;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 图片裁剪
 */
public class UCropUtils {
    /**
     * Defaults to 0, which takes the timestamped branch.
     */
    private int type;

    /**
     * 1: 头像
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 裁剪结果存到缓存目录; 头像固定一个文件
     */
    public UCrop startCropActivity(Context context, Uri source) {
        // Type 1 reuses head_icon.jpg, so each crop replaces the last. Other types get crop_ plus
        // the current milliseconds.
        String name = type == 1 ? "head_icon.jpg" : "crop_" + System.currentTimeMillis() + ".jpg";
        return UCrop.of(source, Uri.fromFile(new File(context.getCacheDir(), name)));
    }
}
