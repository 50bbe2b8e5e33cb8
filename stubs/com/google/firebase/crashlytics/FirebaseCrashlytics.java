/*
 * Stand-in for Firebase Crashlytics (not served by the registry): no reports are sent anywhere;
 * the collection switch is kept under "crashlytics_collection_enabled".
 */
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

public final class FirebaseCrashlytics {
    private final FirebaseApp app;

    private FirebaseCrashlytics(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics(FirebaseApp.getInstance());
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        app.settings().edit().putBoolean("crashlytics_collection_enabled", enabled).apply();
    }
}
