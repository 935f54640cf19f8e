// Stand-in for the Pgyer update service: reports the update that the system property pgyer.update describes.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    /** AppBean JSON of the available update; unset or not AppBean JSON means no update. */
    private static final String UPDATE_PROPERTY = "pgyer.update";

    /**
     * The activity and file provider authority are ignored here; the Pgyer SDK asks its server
     * whether an update exists.
     */
    public static void register(Activity activity, String fileProviderAuthority, final UpdateManagerListener listener) {
        final String result = System.getProperty(UPDATE_PROPERTY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null && UpdateManagerListener.getAppBeanFromString(result) != null) {
                    listener.onUpdateAvailable(result);
                } else {
                    listener.onNoUpdateAvailable();
                }
            }
        });
    }
}
