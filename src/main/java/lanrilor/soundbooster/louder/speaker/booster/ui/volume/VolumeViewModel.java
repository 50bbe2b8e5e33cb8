/*
 * An empty view model for the volume screen that holds no state.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.volume;

import androidx.lifecycle.ViewModel;

public final class VolumeViewModel extends ViewModel {
}
