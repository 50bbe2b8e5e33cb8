package lanrilor.soundbooster.louder.speaker.booster.ui.language;

import android.util.Log;

import androidx.lifecycle.ViewModel;

/**
 * Holds no state of its own. It logs under the tag languageViewModel when it is created and when
 * it is cleared, so its lifecycle can be traced.
 */
public final class LanguageViewModel extends ViewModel {
    public LanguageViewModel() {
        Log.d("languageViewModel", "init");
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Log.d("languageViewModel", "onCleared");
    }

}
