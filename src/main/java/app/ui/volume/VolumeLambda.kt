/*
 * Turns one callback value into a VolumeFragment action, and the stored position picks the branch.
 * At position 0 the value is an index into the fragment's labels. Zero mutes the music stream and
 * resets loudness, the last index maps to 200, and any other index has its percent label parsed
 * before applyProgress is called. At any other position the value is cast to Boolean, and a
 * settings dialog opens whose result goes back to the fragment through a PermissionResultCallback
 * tagged 22.
 */
package app.ui.volume

import android.media.AudioManager
import lanrilor.soundbooster.louder.speaker.booster.R
import lanrilor.soundbooster.louder.speaker.booster.ui.dialog.PermissionDialogFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.volume.VolumeFragment

// Callback used by VolumeFragment: position 0 applies a picked volume label, any other
// position shows the dialog that leads the user to the audio effect settings.
internal class VolumeLambda(
    private val fragment: VolumeFragment,
    private val position: Int
) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when (position) {
            0 -> {
                // The value must be a Number; any other type throws ClassCastException.
                val progress = (it as Number).toInt()
                if (progress == 0) {
                    // The !! throws if the fragment's binding is null, so this branch expects the
                    // fragment's view to exist.
                    fragment.binding!!.seekBar.progress = 0
                    fragment.audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0
                    )
                    fragment.resetLoudness()
                } else {
                    // The last label stands for the maximum boost
                    val percentage = if (progress == fragment.labels.size - 1) {
                        200
                    } else {
                        val percentLabel = fragment.labels[progress]
                        // A label such as "150%" becomes 150; a label that is not digits once the
                        // percent signs are removed throws NumberFormatException.
                        percentLabel.replace("%", "").toInt()
                    }
                    fragment.applyProgress(percentage)
                }
            }
            else -> {
                it as Boolean
                val context = fragment.requireActivity()
                val newInstance = PermissionDialogFragment.COMPANION.newInstance(
                    R.drawable.ic_block_list_info,
                    context.getString(R.string.settings),
                    context.getString(R.string.audio_effect_off_path),
                    context.getString(R.string.button_open_settings),
                    context.getString(R.string.button_continue_detect)
                )
                // The dialog holds this callback, so its button results reach the fragment rather
                // than this lambda.
                newInstance.callback = androidx.constraintlayout.core.state.PermissionResultCallback(fragment, 22)
                newInstance.show(fragment.childFragmentManager, "ConfirmationDialogFragment")
            }
        }
    }
}
