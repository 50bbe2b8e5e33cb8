package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (language "app_lang", "max_loudness"), one SharedPreferences for the
 * process. VBoosterApp initialises it before any activity attaches.
 */
public final class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();

    public SharedPreferences preferences;

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }
}
