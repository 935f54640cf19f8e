// Stand-in for the Pgyer update service: the update described by the check.
package com.pgyersdk.javabean;

public class AppBean {
    /**
     * The only field in this stub; the Pgyer AppBean also carries version and release-note
     * details.
     */
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }
}
