/*
 * Returns the device brand string that Android reports for the build.
 */
package com.lanneno.ecard.utils;

import android.os.Build;

/**
 * 手机系统信息
 */
public class SystemUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
