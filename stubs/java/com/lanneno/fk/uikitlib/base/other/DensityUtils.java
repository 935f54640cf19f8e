// Stand-in for the maker's UI framework: dp to px.
package com.lanneno.fk.uikitlib.base.other;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
