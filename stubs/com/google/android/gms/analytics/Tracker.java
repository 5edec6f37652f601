// Stand-in for Google Analytics' Tracker; only logs the hits it is sent
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.Map;

public class Tracker {
    public void send(Map<String, String> hit) {
        // Only logs; the real Tracker dispatches the hit.
        Log.i("analytics", hit.toString());
    }
}
