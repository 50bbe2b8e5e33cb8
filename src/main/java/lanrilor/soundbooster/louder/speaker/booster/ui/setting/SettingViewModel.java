/*
 * An empty view model for the settings screen that holds no state.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.setting;

import androidx.lifecycle.ViewModel;

public final class SettingViewModel extends ViewModel {
}
