// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served). There is
// no Firebase project here: events are written to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * This stub ignores the context, which the Firebase SDK uses to reach the app.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs the event name and its parameters. */
    public void logEvent(String name, Bundle params) {
        StringBuilder b = new StringBuilder("Logging event: ").append(name);
        if (params != null) {
            b.append(" params: {");
            boolean first = true;
            for (String key : params.keySet()) {
                b.append(first ? "" : ", ").append(key).append('=').append(params.get(key));
                first = false;
            }
            b.append('}');
        }
        Log.i(TAG, b.toString());
    }
}
