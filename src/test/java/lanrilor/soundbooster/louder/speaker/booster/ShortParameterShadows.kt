package lanrilor.soundbooster.louder.speaker.booster

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowEqualizer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Optional

/**
 * Robolectric's AudioEffect shadow answers a parameter that was never set with 4 bytes, which a
 * short parameter (bass and virtualizer strength, the reverb preset) can't hold; a device answers 0.
 * These shadows (robolectric.properties) answer 0 in the parameter's own size.
 */
open class ShortParameterShadow(private val shortParameter: Int) : ShadowAudioEffect() {
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> =
        if (parameter.order(ByteOrder.nativeOrder()).getInt(0) == shortParameter) {
            Optional.of(ByteBuffer.wrap(ByteArray(2)))
        } else {
            Optional.empty()
        }
}

@Implements(BassBoost::class)
class ShadowBassBoost : ShortParameterShadow(BassBoost.PARAM_STRENGTH)

@Implements(Virtualizer::class)
class ShadowVirtualizer : ShortParameterShadow(Virtualizer.PARAM_STRENGTH)

@Implements(PresetReverb::class)
class ShadowPresetReverb : ShortParameterShadow(PresetReverb.PARAM_PRESET)

/**
 * Robolectric's equalizer has a level range of 0..0 and no presets; a device has both. This one
 * answers -1500..1500 mB, a five-band device's centre frequencies and two presets, and choosing a
 * preset sets the bands to its levels.
 */
@Implements(Equalizer::class)
class ShadowPresetEqualizer : ShadowEqualizer() {
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> {
        val buffer = parameter.order(ByteOrder.nativeOrder())
        fun shorts(vararg values: Int) = Optional.of(ByteBuffer.allocate(values.size * 2).order(ByteOrder.nativeOrder())
            .apply { values.forEach { putShort(it.toShort()) } }.flip() as ByteBuffer)
        return when (buffer.getInt(0)) {
            Equalizer.PARAM_LEVEL_RANGE -> shorts(-1500, 1500)
            Equalizer.PARAM_CENTER_FREQ -> Optional.of(ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
                .putInt(0, CENTER_FREQUENCIES[buffer.getInt(4)]))
            Equalizer.PARAM_GET_NUM_OF_PRESETS -> shorts(PRESETS.size)
            Equalizer.PARAM_GET_PRESET_NAME -> Optional.of(ByteBuffer.wrap(PRESETS.keys.elementAt(buffer.getInt(4)).toByteArray().copyOf(32)))
            else -> super.getDefaultParameter(parameter)
        }
    }

    @Implementation
    override fun native_setParameter(psize: Int, param: ByteArray, vsize: Int, value: ByteArray): Int {
        val name = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0)
        if (name == Equalizer.PARAM_CURRENT_PRESET) {
            val preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0).toInt()
            PRESETS.values.elementAt(preset).forEachIndexed { band, level ->
                val bandParam = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array()
                val levelValue = ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(level.toShort()).array()
                super.native_setParameter(8, bandParam, 2, levelValue)
            }
        }
        return super.native_setParameter(psize, param, vsize, value)
    }

    companion object {
        /** In milliHertz: 60 Hz, 230 Hz, 910 Hz, 3.6 kHz and 14 kHz. */
        val CENTER_FREQUENCIES = intArrayOf(60000, 230000, 910000, 3600000, 14000000)
        val PRESETS = linkedMapOf("Rock" to listOf(500, 300, -100, 300, 500), "Jazz" to listOf(400, 200, -200, 200, 500))
    }
}
