/*
 * Makes an activity's window draw edge to edge behind the system bars, choosing the method by API
 * level. Below API 19 the window is left untouched.
 */
package com.lanneno.ecard.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class FullScreenUtils {

    /**
     * API 21+ draws content under transparent system bars; API 19-20 only makes the status bar
     * translucent.
     */
    public static void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // LAYOUT_FULLSCREEN lets the layout extend under the status bar. LAYOUT_STABLE
                // keeps the insets reported to views the same whether the bars show or not.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                // The window paints the bar colours set below only when it draws the system bar
                // backgrounds itself, so this flag is what lets them take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                // On API 19-20 translucency is a window attribute, so the flags are read, OR-ed
                // and written back. No bar colour can be set there.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }
}
