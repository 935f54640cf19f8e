// Stand-in for the maker's common library: logging.
package com.lanneno.fk.comlib.base.log;

import android.util.Log;

public class L {
    private static final String TAG = "L";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    /** To standard output. */
    public static void Jout(String message) {
        System.out.println(message);
    }
}
