package app.prefs

/**
 * What MainActivity keeps under the prefs key "equalizer", as JSON.
 */
data class EqualizerSettings(
    val bassStrength: Short = 0,
    val presetIndex: Int = 0,
    val reverbPreset: Short = 0,
    val bandLevels: IntArray? = null,
    val loudnessGain: Int = 0,
    val autoStart: Boolean = false,
    val virtualizerStrength: Short = 0,
)
