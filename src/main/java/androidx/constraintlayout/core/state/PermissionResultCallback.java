/*
 * Runs the follow-up to a granted permission or a confirmed dialog for one screen, picked by the
 * case number given at construction. Activity results come in through onActivityResult and are
 * folded into onPermissionResult, the same entry the permission dialog calls, so both paths share
 * one switch. A denial does nothing.
 */
package androidx.constraintlayout.core.state;

import android.content.Intent;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;

import app.prefs.AppPreferences;
import dialogs.PermissionDialogCallback;
import lanrilor.soundbooster.louder.speaker.booster.MainActivity;
import lanrilor.soundbooster.louder.speaker.booster.ui.volume.VolumeFragment;

/**
 * The app's result callbacks, told apart by the case number: 21 is MainActivity's notification
 * permission result, 22 the volume screen's audio-effects dialog result.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean>, PermissionDialogCallback {
    private final Object owner;
    private final int which;

    public PermissionResultCallback(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // A null result counts as denied, because only Boolean.TRUE passes equals.
        onPermissionResult(Boolean.TRUE.equals(granted));
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (!granted) {
            return;
        }
        // owner must be the screen that matches the case (MainActivity for 21, VolumeFragment for
        // 22), or the cast throws ClassCastException; any other number does nothing.
        switch (which) {
            case 21:
                ((MainActivity) owner).startVolumeService();
                break;
            case 22:
                VolumeFragment fragment = (VolumeFragment) owner;
                // apply() saves the flag in the background, so the settings screen opens without
                // waiting for the write.
                AppPreferences.getInstance().preferences.edit().putBoolean("max_loudness", true).apply();
                fragment.startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
                break;
        }
    }
}
