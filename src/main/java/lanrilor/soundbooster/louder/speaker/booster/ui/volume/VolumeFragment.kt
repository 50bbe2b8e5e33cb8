/*
 * Shows and drives the music stream volume on a seek bar, a row of preset labels and a boost dial,
 * and sets the host activity's loudness enhancer gain for boosts above full volume. onViewCreated
 * reads the stream's max and current volume, restores the saved boost from EffectState onto the
 * dial, derives the preset volume steps, then wires the seek bar and dial listeners. Dial steps
 * become boost levels through applyProgress. Levels under 100 scale the stream volume, and levels
 * of 100 or more set the enhancer gain and store the dial step back into EffectState. The view
 * binding exists only between onCreateView and onDestroyView, and every method that uses it must
 * run in that window.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.volume

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import databinding.FragmentVolumeBinding
import kotlin.math.roundToInt
import app.ui.volume.VolumeLambda
import app.ui.volume.VolumeLevelAdapter
import app.ui.volume.VolumeSeekListener
import app.effects.EffectState
import lanrilor.soundbooster.louder.speaker.booster.MainActivity
import lanrilor.soundbooster.louder.speaker.booster.R
import lanrilor.soundbooster.louder.speaker.booster.customview.AnalogController

class VolumeFragment : Fragment() {

    @JvmField var binding: FragmentVolumeBinding? = null
    lateinit var audioManager: AudioManager
    private lateinit var volAnalogController: AnalogController
    lateinit var adapter: VolumeLevelAdapter

    // computed
    @JvmField var lowVolume = 0
    @JvmField var midVolume = 0
    @JvmField var fullVolume = 0

    /**
     * Applied to both dial paints in onViewCreated.
     */
    private val accentColor = Color.parseColor("#4caf50")
    /**
     * Both stay -1 until onViewCreated reads the stream, so the preset steps and scaling are only
     * valid after that.
     */
    private var maxVolume = -1
    private var initialVolume = -1

    /**
     * Indices match the selectItem calls: 0 to 3 are stream volume presets, and 4 to 7 are boost
     * presets highlighted only at max stream volume.
     */
    val labels = arrayListOf("Mute", "30%", "60%", "100%", "125%", "150%", "175%", "MAX")

    companion object {
        const val defaultValue = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentVolumeBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        volAnalogController = binding!!.volBooster
        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // max, current volume
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Log.d("max", maxVolume.toString());

        // adapter click handlers
        adapter = VolumeLevelAdapter(VolumeLambda(this, 0), VolumeLambda(this, 1))
        binding!!.levelList.adapter = adapter
        adapter.items.clear()
        adapter.items.addAll(labels)
        adapter.notifyDataSetChanged()
        volAnalogController.setLabel(resources.getString(R.string.booster));
        volAnalogController.circlePaint2?.color = accentColor
        volAnalogController.linePaint?.color = accentColor
        volAnalogController.invalidate()

        volAnalogController.linePaint?.color = accentColor

        // Converts the stored boost into a dial step. A saved 30 gives 570 / 100 = 5, and step 5
        // is replayed as level 25, which is the 125 preset.
        var volumeSaved = EffectState.savedBoost * 19 / 100
        Log.d("volumeSaved", EffectState.savedBoost.toString());

        // A stored 0 leaves the dial at rest and applies no gain.
        if (volumeSaved == 0) {
            volAnalogController.setProgress(1)
        } else {
            volAnalogController.setProgress(volumeSaved)
            applyVolumeLevel(volumeSaved * 5)
        }

        // These are rounded half up. For a max of 15 this gives 5, 9 and 15, and the when blocks
        // below only highlight a preset on an exact match.
        lowVolume = (maxVolume * 0.3).roundToInt()
        midVolume = (maxVolume * 0.6).roundToInt()
        fullVolume = (maxVolume * 1.0).roundToInt()

        // if nothing is set by user.
        if (volAnalogController.progress <= 1) {
            // Branches are tried in order, so if two steps round to the same value, the earlier
            // preset wins. A volume between steps selects nothing.
            when (initialVolume) {
                0 -> adapter.selectItem(0, false)
                lowVolume -> adapter.selectItem(1, false)
                midVolume -> adapter.selectItem(2, false)
                fullVolume -> adapter.selectItem(3, false)
            }
        }
        // The max is set before the progress so the initial volume is not clamped to the seek
        // bar's default range.
        binding!!.seekBar.max = maxVolume
        // The listener below writes the stream volume only for changes the user makes.
        binding!!.seekBar.progress = initialVolume

        // seekbar changes
        binding!!.seekBar.setOnSeekBarChangeListener(VolumeSeekListener(this))


        // listen to dial changes
        volAnalogController.setOnProgressChangedListener { s, _ ->
            // sync back to preset item
            when (binding!!.seekBar.progress) {
                // A preset is highlighted only when both the seek bar sits on that preset's volume
                // and the dial step equals the preset index.
                0 -> if (s == 0) adapter.selectItem(0, false)
                lowVolume -> if (s == 1) adapter.selectItem(1, false)
                midVolume -> if (s == 2) adapter.selectItem(2, false)
                fullVolume -> if (s == 3) adapter.selectItem(3, false)
            }
            // The dial's rest (0 or 1) is no boost; any other step is the boost level that maps
            // back to that step, rounded up: step 6 gives 132.
            if (s <= 1) resetLoudness() else applyProgress(100 + (s * 100 + 18) / 19)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views, and any later binding!! call throws until the
        // view is created again.
        binding = null
    }

    /**
     * Raises or lowers the music volume by one step and syncs the seek bar and preset selection.
     * */
    fun adjustVolume(increase: Boolean) {
        // The system picks the step size and clamps at the ends, so the actual volume is read back
        // rather than computed.
        val direction = if (increase) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI)
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        binding!!.seekBar.progress = current
        // sync seekbar & adapter selection
        when (current) {
            0 -> adapter.selectItem(0, false)

            lowVolume -> adapter.selectItem(1, false)

            midVolume -> adapter.selectItem(2, false)

            fullVolume -> adapter.selectItem(3, false)
        }
    }


    /**
     * Applies a dial progress: below 100 it scales the stream volume, from 100 on it sets the loudness gain.
     *
     * @param s progress
     * */
    fun applyProgress(s: Int) {
        when {
            s < 100 -> {
                // Scales linearly and truncates. For example, s = 50 with a max of 15 gives 7.5,
                // which becomes 7.
                val scaledVolume = s / 100.0 * maxVolume
                var finalVolume = scaledVolume.toInt()

                if (finalVolume > maxVolume) {
                    finalVolume = maxVolume
                }
                Log.d("volume", "effective vol $finalVolume")
                binding!!.seekBar.progress = finalVolume
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, finalVolume, 0
                )
                // Levels under 100 carry no boost, so the dial returns to rest and the gain is
                // zeroed.
                resetLoudness()
            }

            s >= 100 -> {
                binding!!.seekBar.progress = s
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC, s, 0
                )
                val effectiveProgress = s - 100
                // Each level point above 100 adds 75 millibels of gain, so level 132 gives 2400.
                val targetGain = effectiveProgress * 75
                // Requires the host activity to be MainActivity, since the cast throws otherwise.
                // If the enhancer is null, only EffectState is updated.
                with(activity as MainActivity) {
                    loudnessEnhancer?.setTargetGain(targetGain)
                    EffectState.loudnessGain = targetGain
                    // The enhancer is enabled only when it is currently off, and setting the gain
                    // alone does not turn it on.
                    if (loudnessEnhancer?.enabled == false) {
                        loudnessEnhancer?.setEnabled(true)
                    }
                    Log.d("loudness", (loudnessEnhancer?.targetGain ?: 0f).toString())
                }
                // Maps the boost back to a dial step, such as 32 × 19 / 100 = 6. A result of 0 is
                // shown as the rest step 1.
                var p = effectiveProgress * 19 / 100
                volAnalogController.setProgress(if (p == 0) p + 1 else p)
                volAnalogController.invalidate()

                // Stored as step × 5, which onViewCreated reads back on the next view creation.
                EffectState.savedBoost = ((p) * 5).toShort()
            }
        }
    }

    /**
     * Sets the loudness enhancer gain for the given level (100 means no gain).
     *
     * @param v level
     * */
    private fun applyLoudnessGain(v: Int) {
        // Level 150 gives 50 × 75 = 3750. This is the same conversion applyProgress uses.
        val target = (v - 100) * 75
        with(activity as MainActivity) {
            loudnessEnhancer?.setTargetGain(target)
            EffectState.loudnessGain = target
            if (loudnessEnhancer?.enabled == false) {
                loudnessEnhancer?.setEnabled(true)
            }
            Log.d("loudness", (loudnessEnhancer?.targetGain ?: 0f).toString())
        }
    }

    /**
     * Zeroes the gain but leaves the enhancer's enabled state unchanged, and puts the dial back at
     * its rest step 1.
     */
    fun resetLoudness() {
        volAnalogController.setProgress(1)
        volAnalogController.invalidate()
        with(activity as MainActivity) {
            loudnessEnhancer?.setTargetGain(0)
            EffectState.loudnessGain = 0
        }
    }

    /**
     * Applies a boost level, highlighting its preset when the stream is at max volume.
     * */
    private fun applyVolumeLevel(v: Int) {
        // v is the boost above 100, so 25 becomes level 125. Only the listed levels can highlight
        // a preset, and any other value just sets the matching gain.
        val v1 = v + 100
        when (v1) {
            100 -> {
                if (binding!!.seekBar.progress == maxVolume) {
                    adapter.selectItem(3, false)
                }
                resetLoudness()
            }

            125 -> {
                if (binding!!.seekBar.progress == maxVolume) {
                    adapter.selectItem(4, false)
                }
                applyLoudnessGain(125)
            }

            150 -> {
                if (binding!!.seekBar.progress == maxVolume) {
                    adapter.selectItem(5, false)
                }
                applyLoudnessGain(150)
            }

            175 -> {
                if (binding!!.seekBar.progress == maxVolume) {
                    adapter.selectItem(6, false)
                }
                applyLoudnessGain(175)
            }

            190 -> {
                if (binding!!.seekBar.progress == maxVolume) {
                    adapter.selectItem(7, false)
                }
                // The MAX preset sets a gain of 7500.
                applyLoudnessGain(200)
            }

            else -> {
                applyLoudnessGain(v1)
            }
        }
    }
}
