// Stand-in for the Pgyer crash reporting service: registration keeps nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    /**
     * Does nothing in this stub, unlike the Pgyer SDK, where registering installs a handler that
     * reports uncaught crashes.
     */
    public static void register(Context context) {
    }
}
