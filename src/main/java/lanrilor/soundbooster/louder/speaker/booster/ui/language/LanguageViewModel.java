/*
 * Reads and writes the app's chosen language code under the "app_lang" key of the shared
 * AppPreferences instance, so the value outlives this ViewModel; the constructor and onCleared
 * only log.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.language;

import android.util.Log;

import androidx.lifecycle.ViewModel;

import app.prefs.AppPreferences;

public final class LanguageViewModel extends ViewModel {
    public LanguageViewModel() {
        Log.d("languageViewModel", "init");
    }

    /** The saved app language ("app_lang"), or null. */
    public String getLanguageCode() {
        return AppPreferences.getInstance().preferences.getString("app_lang", null);
    }

    public void setLanguageCode(String languageCode) {
        // apply() saves to disk in the background, but getLanguageCode sees the new value at once.
        AppPreferences.getInstance().preferences.edit().putString("app_lang", languageCode).apply();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Log.d("languageViewModel", "onCleared");
    }

}
