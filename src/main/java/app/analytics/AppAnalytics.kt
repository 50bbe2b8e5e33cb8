/*
 * Passes the app's analytics on/off choice straight to Firebase Analytics collection and keeps no
 * state of its own.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** Switches the app's analytics collection. */
class AppAnalytics(private val firebaseAnalytics: FirebaseAnalytics) {
    fun setAnalyticsEnabled(enabled: Boolean) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
    }
}
