/*
 * Empty ViewModel for the equalizer screen, holding no state or members.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.equalizer;

import androidx.lifecycle.ViewModel;

public final class EqualizerViewModel extends ViewModel {

}
