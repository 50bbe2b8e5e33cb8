package tasks;

import app.effects.EffectState;

import lanrilor.soundbooster.louder.speaker.booster.ui.equalizer.EqualizerFragment;

/**
 * Work posted to a fragment's views, told apart by the case number. 4: once the equalizer is set
 * up, its switch shows EffectState.enabled.
 */
public final class FragmentRunnable implements Runnable {
    private final Object fragment;
    private final int which;

    public FragmentRunnable(Object fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void run() {
        if (which == 4) {
            EqualizerFragment equalizerFragment = (EqualizerFragment) fragment;
            if (equalizerFragment.binding != null) {
                equalizerFragment.binding.enableSwitch.setChecked(EffectState.enabled);
            }
        }
    }
}
