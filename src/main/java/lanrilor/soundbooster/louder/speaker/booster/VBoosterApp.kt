/*
 * Application class that prepares the shared preference store when the process starts. It can also
 * switch the default locale and the resources' configuration to a language tag.
 */
package lanrilor.soundbooster.louder.speaker.booster

import android.app.Application
import android.content.res.Configuration
import app.prefs.AppPreferences
import java.util.Locale

class VBoosterApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity is created, so screens can read
        // AppPreferences in their own onCreate.
        AppPreferences.getInstance().init(this)
    }

    /** Applies the language code (for example "de" or "da-dk") to the application's resources. */
    fun setLocale(languageCode: String) {
        val locale = Locale.forLanguageTag(languageCode)
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    companion object
}
