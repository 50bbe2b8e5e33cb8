package lanrilor.soundbooster.louder.speaker.booster

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.effects.EffectState
import app.prefs.AppPreferences
import lanrilor.soundbooster.louder.speaker.booster.ui.equalizer.EqualizerFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.language.LanguageFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.musicplayer.MusicPlayerFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.review.AppReviewDialogFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity
import lanrilor.soundbooster.louder.speaker.booster.ui.review.RateAppDialogFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.setting.SettingFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.volume.VolumeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun nav() = activity.supportFragmentManager.findFragmentById(R.id.container_booster) as NavHostFragment
    private fun current(): Fragment = nav().childFragmentManager.fragments[0]
    private fun volume() = current().childFragmentManager.fragments[1] as VolumeFragment
    private fun equalizer() = current().childFragmentManager.fragments[0] as EqualizerFragment
    private fun levelButton(i: Int) = volume().binding!!.levelList.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(R.id.volBtn)
    private fun music() = volume().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    @Test
    fun seekBarSetsTheStreamAndHighlightsLevels() {
        val bar = volume().binding!!.seekBar
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onProgressChanged(bar, 5, true)
        assertEquals(5, music())
        listener.onProgressChanged(bar, volume().midVolume, true)
        assertEquals(2, volume().adapter.selectedPosition)
        listener.onProgressChanged(bar, 0, true)
        assertEquals(0, music())
        assertEquals(0, volume().adapter.selectedPosition)
    }

    @Test
    fun levelButtonsSetVolumeAndBoost() {
        idle()
        levelButton(2).performClick()
        assertEquals(volume().midVolume, music())
        levelButton(5).performClick()
        assertEquals(3750f, activity.loudnessEnhancer!!.targetGain, 0f)
        levelButton(0).performClick()
        assertEquals(0, volume().binding!!.seekBar.progress)
    }

    @Test
    fun maxWithoutMaxLoudnessOpensTheSheetWhoseButtonOpensSoundSettings() {
        idle()
        levelButton(7).performClick()
        idle()
        val sheet = volume().childFragmentManager.findFragmentByTag("ConfirmationDialogFragment")!!
        sheet.requireView().findViewById<android.view.View>(R.id.allowBtn).performClick()
        idle()
        assertTrue(AppPreferences.getInstance().preferences.getBoolean("max_loudness", false))
        assertEquals(android.provider.Settings.ACTION_SOUND_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        levelButton(7).performClick()
        assertEquals(7500f, activity.loudnessEnhancer!!.targetGain, 0f)
    }

    @Test
    fun equalizerControlsFollowTheSwitch() {
        val eq = equalizer()
        eq.binding.enableSwitch.isChecked = false
        eq.seekBars[1].let { shadowOf(it).onSeekBarChangeListener }.onProgressChanged(eq.seekBars[1], 0, true)
        assertEquals("Please enable effect", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        eq.binding.enableSwitch.isChecked = true
        assertTrue(EffectState.enabled && eq.binding.seekBar1.isEnabled)
        eq.binding.selectButton.performClick()
        assertTrue(eq.binding.selectButton.isSelected)
        assertEquals(2500f, activity.loudnessEnhancer!!.targetGain, 0f)
    }

    @Test
    fun youtubeButtonOpensMusicApps() {
        equalizer().requireView().findViewById<android.view.View>(R.id.youtube).performClick()
        idle()
        assertTrue(current() is MusicPlayerFragment)
    }

    @Test
    fun settingsShowLanguageAndRowsWork() {
        current().requireView().findViewById<android.view.View>(R.id.settingsButton).performClick()
        idle()
        val settings = current() as SettingFragment
        assertEquals("English", settings.binding.languageText.text.toString())
        settings.binding.feedbackLayout.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        settings.binding.privacyLayout.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        settings.binding.languageLayout.performClick()
        idle()
        val picker = current() as LanguageFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.languageList)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        picker.requireView().findViewById<android.view.View>(R.id.saveLanguage).performClick()
        assertEquals("de", AppPreferences.getInstance().preferences.getString("app_lang", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun reviewPromptLeadsToStarsAndLowRatingToFeedback() {
        current().requireView().findViewById<android.view.View>(R.id.settingsButton).performClick()
        idle()
        val settings = current() as SettingFragment
        settings.binding.rateLayout.performClick()
        idle()
        val prompt = settings.childFragmentManager.findFragmentByTag("AppReviewDialogFragment") as AppReviewDialogFragment
        prompt.binding.e.performClick()
        idle()
        val stars = settings.childFragmentManager.findFragmentByTag("RateAppDialogFragment") as RateAppDialogFragment
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(stars.filledStars.all { it.visibility == android.view.View.VISIBLE })
        stars.binding.twoStar.performClick()
        assertEquals(2, stars.filledStars.count { it.visibility == android.view.View.VISIBLE })
        assertTrue(stars.binding.rateButton.isEnabled)
        stars.binding.rateButton.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
