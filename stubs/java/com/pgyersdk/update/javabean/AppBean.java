// Stands in for the Pgyer SDK's AppBean: a newer app version offered by the update service.
package com.pgyersdk.update.javabean;

public class AppBean {

    private String releaseNote;
    private String downloadURL;

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
