/*
 * Applies user-driven seek bar moves to the music stream volume and mirrors them in the fragment's
 * VolumeLevelAdapter. Zero selects row 0 and mutes. Progress equal to the fragment's lowVolume,
 * midVolume or fullVolume selects row 1, 2 or 3, and any other value only changes the volume.
 * Every selection here passes notify false.
 */
package app.ui.volume;

import android.media.AudioManager;
import android.util.Log;
import android.widget.SeekBar;

import databinding.FragmentVolumeBinding;

import kotlin.jvm.internal.Intrinsics;

import lanrilor.soundbooster.louder.speaker.booster.ui.volume.VolumeFragment;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeFragment fragment;

    public VolumeSeekListener(VolumeFragment volumeFragment) {
        this.fragment = volumeFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VolumeLevelAdapter volumeLevelAdapter;
        // Programmatic changes, including the setProgress call below, arrive with fromUser false
        // and are ignored, so this listener does not re-enter itself.
        if (fromUser) {
            VolumeFragment volumeFragment = this.fragment;
            AudioManager audioManager = volumeFragment.audioManager;
            int position = 2;
            // An unset audioManager or adapter raises Kotlin's
            // UninitializedPropertyAccessException instead of a plain NullPointerException.
            if (audioManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                throw null;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            Log.d("volume", String.valueOf(progress));
            // For progress 0 the volume has already been set to zero above; this branch then
            // resets the bar and sends ADJUST_MUTE on the same stream.
            if (progress == 0) {
                VolumeLevelAdapter volumeLevelAdapter2 = volumeFragment.adapter;
                if (volumeLevelAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                volumeLevelAdapter2.selectItem(0, false);
                FragmentVolumeBinding fragmentVolumeBinding = volumeFragment.binding;
                Intrinsics.checkNotNull(fragmentVolumeBinding);
                fragmentVolumeBinding.seekBar.setProgress(0);
                AudioManager audioManager2 = volumeFragment.audioManager;
                if (audioManager2 != null) {
                    audioManager2.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("audioManager");
                    throw null;
                }
            }
            int level1 = volumeFragment.lowVolume;
            // Checks run low, mid, then full, so if two levels are equal the earlier row wins:
            // lowVolume 5 and midVolume 5 with progress 5 selects row 1.
            if (progress == level1) {
                volumeLevelAdapter = volumeFragment.adapter;
                if (volumeLevelAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                position = 1;
            } else {
                int level2 = volumeFragment.midVolume;
                if (progress == level2) {
                    volumeLevelAdapter = volumeFragment.adapter;
                    if (volumeLevelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    position = 2;
                } else {
                    int level3 = volumeFragment.fullVolume;
                    // A value that matches none of the three levels leaves the selection as it
                    // was.
                    if (progress != level3) {
                        return;
                    }
                    volumeLevelAdapter = volumeFragment.adapter;
                    if (volumeLevelAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    position = 3;
                }
            }
            // Row 3 goes through selectItem's last-row rule: if it is the last item and
            // max_loudness is off, the adapter calls its dialog listener instead of selecting the
            // row.
            volumeLevelAdapter.selectItem(position, false);
        }
    }

    /**
     * Touch start and end need no handling; only progress changes act.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
