package lanrilor.soundbooster.louder.speaker.booster

import android.media.audiofx.BassBoost
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioEffect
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
