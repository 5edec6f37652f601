// Stand-in for Google Analytics' entry point; sends nothing anywhere
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }

    /**
     * trackingId is ignored here; the real method binds the tracker to it.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
