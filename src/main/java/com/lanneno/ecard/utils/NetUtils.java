/*
 * Reports whether the device has an active, connected network. A missing ConnectivityManager or no
 * active network counts as offline.
 */
package com.lanneno.ecard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean IsNetWorkEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting returns false.
        return info != null && info.isConnected();
    }
}
