/*
 * Robolectric tests that start MainActivity and check what it sets up. They cover the audio
 * effects, the notification permission and the service it unlocks, the home screen's children and
 * volume keys, equalizer settings saved on stop and restored on start, recreation with the review
 * prompt open, and the stored language. Each test begins with start() and reaches the screen on
 * display through home(), so assertions see the state after posted work has run.
 */
package lanrilor.soundbooster.louder.speaker.booster

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.effects.EffectState
import app.prefs.AppPreferences
import lanrilor.soundbooster.louder.speaker.booster.services.VBForegroundService
import lanrilor.soundbooster.louder.speaker.booster.ui.equalizer.EqualizerFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.review.AppReviewDialogFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.setting.SettingFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.volume.VolumeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(): ActivityController<MainActivity> {
        // setup() drives create, start, post-create, resume and visible. Idling the main looper
        // afterwards runs whatever the activity and its fragments posted during those steps.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Returns the fragment currently shown in container_booster: home at first, or SettingFragment
     * after openSettings. The !! fails the test if that container is missing.
     */
    private fun home(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.container_booster)!!.childFragmentManager.fragments[0]

    @Test
    fun startCreatesEffectsAsksForNotificationsAndSwitchesAnalyticsOn() {
        val activity = start().get()
        assertTrue(activity.equalizer != null && activity.loudnessEnhancer != null && activity.virtualizer != null)
        // Nothing has granted POST_NOTIFICATIONS at this point, so the request is pending and no
        // service may have started yet.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertNull("denied so far: no service", shadowOf(app).nextStartedService)
        val firebase = app.getSharedPreferences("firebase_settings", Context.MODE_PRIVATE)
        assertTrue(firebase.getBoolean("analytics_collection_enabled", false))
        assertTrue(firebase.getBoolean("crashlytics_collection_enabled", false))
    }

    @Test
    fun grantedNotificationPermissionStartsTheService() {
        val activity = start().get()
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The permission result is fed back by hand with the request's own code. This is the path
        // that must start VBForegroundService with the start-foreground action.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        val service = shadowOf(app).nextStartedService
        assertEquals(VBForegroundService::class.java.name, service.component!!.className)
        assertEquals("lanrilor.sound.louder.speaker.booster.action.startforeground", service.action)
    }

    @Test
    fun mainScreenHoldsEqualizerThenVolume() {
        val children = home(start().get()).childFragmentManager.fragments
        assertTrue(children[0] is EqualizerFragment)
        assertTrue(children[1] is VolumeFragment)
    }

    @Test
    fun volumeKeysStepTheStreamAndTheSeekBar() {
        val activity = start().get()
        val volume = home(activity).childFragmentManager.fragments[1] as VolumeFragment
        // The test starts from a known stream volume of 5. One up key must give 6 on both the
        // stream and the seek bar, and one down key must bring the seek bar back to 5.
        volume.audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0)
        val before = 5
        // onKeyDown must return true, meaning the activity consumed the key rather than passing it
        // on.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertEquals(before + 1, volume.audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC))
        assertEquals(before + 1, volume.binding!!.seekBar.progress)
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(before, volume.binding!!.seekBar.progress)
    }

    @Test
    fun equalizerSettingsAreKeptAcrossRestarts() {
        val first = start()
        // The values are changed after start, so the save on stop writes them: band 2 at 300, bass
        // strength 526 and reverb preset 6. The JSON under the "equalizer" key must contain the
        // last two.
        EffectState.bandLevels[2] = 300
        EffectState.presetIndex = 0
        EffectState.settings.bassStrength = 526
        EffectState.settings.reverbPreset = 6
        first.pause().stop()
        val saved = PreferenceManager.getDefaultSharedPreferences(app).getString("equalizer", null)!!
        assertTrue(saved, saved.contains("\"bassStrength\":526") && saved.contains("\"reverbPreset\":6"))

        // Zeroing the values in memory before the second start proves that 300 and 526 come back
        // from the saved preferences, not from state left over.
        EffectState.bandLevels[2] = 0
        EffectState.settings.bassStrength = 0
        start()
        assertEquals(300, EffectState.bandLevels[2])
        assertEquals(526.toShort(), EffectState.settings.bassStrength)
        assertEquals(6.toShort(), EffectState.params.reverbPreset)
    }

    private fun openSettings(activity: MainActivity): SettingFragment {
        // Clicking the settings button and idling lets navigation finish. The fragment shown
        // afterwards must be SettingFragment, or the cast fails.
        home(activity).requireView().findViewById<android.view.View>(R.id.settingsButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return home(activity) as SettingFragment
    }

    @Test
    fun recreatedWithTheReviewPromptOpenShowsSettingsAgain() {
        val controller = start()
        openSettings(controller.get()).binding.rateLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val firstEffects = with(controller.get()) { listOf(equalizer!!, bassBoost!!, presetReverb!!, loudnessEnhancer!!, virtualizer!!) }
        // recreate() destroys this activity and builds a new one from saved state. The shown
        // fragment must come back as SettingFragment, and the old effects are captured above so
        // their release can be checked.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = home(controller.get()) as SettingFragment
        assertTrue(controller.get().equalizer != null && controller.get().bassBoost != null)
        // The first activity's five effects are released; the new ones answer.
        firstEffects.forEach { assertThrows(IllegalStateException::class.java) { it.enabled } }
        assertEquals(EffectState.enabled, controller.get().equalizer!!.enabled)
        // A restored prompt dismisses itself.
        assertNull(settings.childFragmentManager.findFragmentByTag("AppReviewDialogFragment") as AppReviewDialogFragment?)
    }

    @Test
    fun volumeKeysOnSettingsAreConsumedAndLeaveTheVolume() {
        val activity = start().get()
        openSettings(activity)
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as android.media.AudioManager
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0)
        // On settings both volume keys are still consumed, yet the music stream stays at 5, unlike
        // on the home screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertEquals(5, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC))
    }

    @Test
    fun savedLanguageWithARegionGivesLanguageAndCountry() {
        // "sv-se" must become language sv with country SE, both in the resources' configuration
        // and in the JVM default. A plain "fr" must give a locale with no country.
        AppPreferences.getInstance().preferences.edit().putString("app_lang", "sv-se").commit()
        val activity = start().get()
        assertEquals(Locale("sv", "SE"), activity.resources.configuration.locales[0])
        assertEquals(Locale("sv", "SE"), Locale.getDefault())
        AppPreferences.getInstance().preferences.edit().putString("app_lang", "fr").commit()
        assertEquals(Locale("fr"), start().get().resources.configuration.locales[0])
    }
}
