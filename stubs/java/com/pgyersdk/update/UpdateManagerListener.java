// Stand-in for the Pgyer update service: the result of an update check.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** The AppBean of an update result, or null when it is not AppBean JSON. */
    public static AppBean getAppBeanFromString(String result) {
        try {
            return new Gson().fromJson(result, AppBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Opens the download URL. */
    public static void startDownloadTask(Activity activity, String url) {
        // Hands the URL to a viewer, unlike the Pgyer SDK, which downloads and installs the
        // package itself.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
