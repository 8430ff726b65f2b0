package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics: while collection is enabled, each event is written to the log
 * (tag "FirebaseAnalytics") with its parameters.
 * The served firebase-analytics 17.0.0 can't do this here: it brings the real play-services-base,
 * which collides with the Play services stand-ins, and sends its events only to Firebase's servers.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    /**
     * Held only in memory, whereas Firebase persists this setting across app launches.
     */
    private boolean collectionEnabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i("FirebaseAnalytics", name + " " + params);
        }
    }
}
