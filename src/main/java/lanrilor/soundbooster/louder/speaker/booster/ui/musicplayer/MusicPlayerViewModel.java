/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.musicplayer;

import androidx.lifecycle.ViewModel;

public final class MusicPlayerViewModel extends ViewModel {
}
