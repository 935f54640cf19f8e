// Stand-in for the maker's UI framework: screen size.
package com.lanneno.fk.uikitlib.base.other;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
