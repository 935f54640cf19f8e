/*
 * Converts dp to pixels using the screen's density.
 */
package com.lanneno.ecard.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class PxUtils {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest. For example, 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
