/*
 * Keeps one boolean, whether the user is logged in, under a fixed key in a private
 * SharedPreferences file. All four methods open that same file, so a value put here is read back
 * by isLogin.
 */
package com.lanneno.ecard.utils;

import android.content.Context;

/**
 * 登录状态, 存在 SharedPreferences 中
 */
public class IsFirstComeInUtils {
    private static final String SP_NAME = "login_status";
    private static final String KEY_LOGIN = "is_login";

    public static boolean getLoginStatus(Context context) {
        // An absent key reads as false, so a fresh install or a cleared status counts as logged
        // out.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_LOGIN, false);
    }

    public static void putLoginStatus(Context context, boolean isLogin) {
        // apply() updates the in-memory value at once and writes to disk later, so a read right
        // after already sees it.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_LOGIN, isLogin).apply();
    }

    public static void clearLoginStatus(Context context) {
        // Removing the key gives the same read result as writing false, through the default above.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_LOGIN).apply();
    }

    /**
     * 是否已登录
     */
    public static boolean isLogin(Context context) {
        return getLoginStatus(context);
    }
}
