/*
 * Stand-in for Firebase Analytics (not served by the registry): no events are sent anywhere; the
 * collection switch is kept under "analytics_collection_enabled".
 */
package com.google.firebase.analytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseAnalytics {
    private final FirebaseApp app;

    private FirebaseAnalytics(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(FirebaseApp.initializeApp(context));
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        app.settings().edit().putBoolean("analytics_collection_enabled", enabled).apply();
    }
}
