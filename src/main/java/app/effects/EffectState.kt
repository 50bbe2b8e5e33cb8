package app.effects

import app.prefs.EqualizerParams

/**
 * The audio effects' state for the whole process, shared by MainActivity and the screens.
 * params (read as settings from Java) is the object that MainActivity saves on stop.
 */
object EffectState {
    @JvmField var enabled = false
    @JvmField var applied = false
    @JvmField var initialized = false
    @JvmField var bassLevel = 0
    @JvmField var reverbLevel = 0
    @JvmField var presetIndex = 0
    @JvmField var bandLevels = IntArray(5)
    @JvmField var savedBoost: Short = 0
    @JvmField var loudnessGain = 0
    @JvmField var autoStart = false
    @JvmField var virtualizerStrength: Short = 0
    @JvmField var settings = EqualizerParams().apply { seekbarpos = bandLevels }

    val params: EqualizerParams
        get() = settings

    /** Band levels come from params' seekbarpos, so the array that onStop saves is the one bands change. */
    fun init(
        bassStrength: Short,
        presetIndex: Int,
        reverbPreset: Short,
        seekbarpos: IntArray?,
        loudnessGain: Int,
        autoStart: Boolean,
        virtualizerStrength: Short,
        params: EqualizerParams,
    ) {
        params.bassStrength = bassStrength
        params.presetIndex = presetIndex
        params.reverbPreset = reverbPreset
        params.virtualizerStrength = virtualizerStrength
        params.seekbarpos = seekbarpos ?: IntArray(5)
        this.presetIndex = presetIndex
        this.bandLevels = params.seekbarpos
        this.loudnessGain = loudnessGain
        this.autoStart = autoStart
        this.virtualizerStrength = virtualizerStrength
        this.settings = params
    }
}
