/*
 * Supplies the NavDirections for going from the equalizer destination to the youtube destination.
 * The private constructor leaves the static factory as the only entry point.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.equalizer;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lanrilor.soundbooster.louder.speaker.booster.R;

/** The equalizer's navigation actions, as Safe Args writes them. */
public final class EqualizerFragmentDirections {
    private EqualizerFragmentDirections() {
    }

    public static NavDirections actionNavigationEqualizerToNavigationYoutube() {
        return new ActionOnlyNavDirections(R.id.action_navigation_equalizer_to_navigation_youtube);
    }
}
