/*
 * Passes the app's crash-report on/off choice straight to Firebase Crashlytics collection and
 * keeps no state of its own.
 */
package app.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Switches the app's crash reporting. */
class CrashReporter(private val crashlytics: FirebaseCrashlytics) {
    fun setCrashlyticsEnabled(enabled: Boolean) {
        crashlytics.setCrashlyticsCollectionEnabled(enabled)
    }
}
