/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served by the registry). It keeps the
 * application context that the Analytics and Crashlytics stand-ins store their switches under.
 */
package com.google.firebase;

import android.content.Context;
import android.content.SharedPreferences;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    /** The switches, kept as Firebase keeps them: across restarts, in the app's private storage. */
    public SharedPreferences settings() {
        return context.getSharedPreferences("firebase_settings", Context.MODE_PRIVATE);
    }
}
