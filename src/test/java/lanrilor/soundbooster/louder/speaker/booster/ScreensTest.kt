/*
 * Drives MainActivity and its screens under Robolectric by tapping views, calling listeners and
 * dispatching touches. It then checks the audio stream, the effects held by the activity, the
 * shared EffectState, saved preferences and which screen or dialog is showing. JUnit makes a new
 * instance for each test, so each test gets a fresh activity from the controller field. The
 * helpers below reach the home screen's fragments by their position in the fragment managers.
 * Main-looper work such as navigation, dialog display and spinner callbacks only runs when idle()
 * or idleFor is called, which is why many steps idle before asserting. Restart tests pause and
 * stop the controller so that whatever the activity saves is written, then build a second
 * MainActivity that reads it.
 */
package lanrilor.soundbooster.louder.speaker.booster

import android.content.Intent
import android.media.AudioManager
import android.media.audiofx.PresetReverb
import android.os.Looper
import android.view.MotionEvent
import android.widget.Spinner
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManager
import app.effects.EffectState
import app.language.LanguageAdapter
import app.prefs.AppPreferences
import lanrilor.soundbooster.louder.speaker.booster.customview.AnalogController
import lanrilor.soundbooster.louder.speaker.booster.ui.dialog.MusicPermissionBSDFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.equalizer.EqualizerFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.home.HomeFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.language.LanguageFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.musicplayer.MusicPlayerFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.review.AppReviewDialogFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity
import lanrilor.soundbooster.louder.speaker.booster.ui.review.RateAppDialogFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.setting.SettingFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.volume.VolumeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * setup() takes the activity through create, start, resume and visible, so the fragments exist
     * before a test body runs. Restart tests call pause() and stop() on this same controller.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    /**
     * Runs every task queued on the paused main looper. Without it, fragment transactions, dialogs
     * shown with show() and posted callbacks stay pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun nav() = activity.supportFragmentManager.findFragmentById(R.id.container_booster) as NavHostFragment
    /**
     * The nav host's first child is the current destination, so this is whichever screen
     * navigation last showed.
     */
    private fun current(): Fragment = nav().childFragmentManager.fragments[0]
    /**
     * On the home screen the equalizer is the first child fragment and the volume screen the
     * second. These casts throw ClassCastException if another screen is current.
     */
    private fun volume() = current().childFragmentManager.fragments[1] as VolumeFragment
    private fun equalizer() = current().childFragmentManager.fragments[0] as EqualizerFragment
    /**
     * findViewHolderForAdapterPosition returns null until the list has laid out that row. Callers
     * idle first; otherwise the !! fails the test.
     */
    private fun levelButton(i: Int) = volume().binding!!.levelList.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<android.view.View>(R.id.volBtn)
    private fun music() = volume().audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    @Test
    fun seekBarSetsTheStreamAndHighlightsLevels() {
        val bar = volume().binding!!.seekBar
        // Calling the listener with fromUser true stands in for a drag. Progress 5 must reach
        // STREAM_MUSIC as 5, midVolume must highlight row 2, and 0 must mute and highlight row 0.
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
        // idle() lets the level list lay out its rows, which levelButton needs.
        idle()
        levelButton(2).performClick()
        assertEquals(volume().midVolume, music())
        levelButton(5).performClick()
        // LoudnessEnhancer gain is in millibels. Row 5 applies 3750 mB, row 6 gives 5625 in a
        // later test and row 7 gives 7500, so the gain rises with the row.
        assertEquals(3750f, activity.loudnessEnhancer!!.targetGain, 0f)
        levelButton(0).performClick()
        assertEquals(0, volume().binding!!.seekBar.progress)
    }

    @Test
    fun maxWithoutMaxLoudnessOpensTheSheetWhoseButtonOpensSoundSettings() {
        idle()
        // While max_loudness is unset, row 7 does not boost. It shows the confirmation sheet
        // instead, which exists only after the looper idles.
        levelButton(7).performClick()
        idle()
        val sheet = volume().childFragmentManager.findFragmentByTag("ConfirmationDialogFragment")!!
        // Allowing stores max_loudness as true and opens the system sound settings. After that,
        // the same row applies the full 7500 mB.
        sheet.requireView().findViewById<android.view.View>(R.id.allowBtn).performClick()
        idle()
        assertTrue(AppPreferences.getInstance().preferences.getBoolean("max_loudness", false))
        assertEquals(android.provider.Settings.ACTION_SOUND_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        levelButton(7).performClick()
        assertEquals(7500f, activity.loudnessEnhancer!!.targetGain, 0f)
    }

    /**
     * Touches an AnalogController at the point for a step by dispatching one ACTION_DOWN. If the
     * knob already shows that step, it is first moved one step down, so the final touch is a
     * change of step. cy is the height less 1.5 × max(24, height / 10), halved. Steps 0..19 are
     * spread over 270° starting at 135°, and the radius is 0.8 of the smaller of w / 2 and cy, so
     * the point stays inside the dial. Example: step 10 gives 135 + 270 × 10 / 19 ≈ 277.1°, just
     * right of straight up in y-down screen coordinates.
     */
    private fun turn(knob: AnalogController, step: Int) {
        if (knob.progress == step) turn(knob, step - 1)
        val w = knob.width.toFloat()
        val cy = (knob.height - maxOf(24f, knob.height / 10f) * 1.5f) / 2f
        val angle = Math.toRadians(135.0 + 270.0 * step / 19)
        val r = minOf(w / 2, cy) * 0.8
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
            (w / 2 + r * Math.cos(angle)).toFloat(), (cy + r * Math.sin(angle)).toFloat(), 0))
    }

    private fun spinner() = equalizer().requireView().findViewById<Spinner>(R.id.preset_spinner)

    @Test
    fun equalizerControlsChangeNothingWhileSwitchedOff() {
        val eq = equalizer()
        eq.binding.enableSwitch.isChecked = false
        assertTrue(!eq.binding.seekBar1.isEnabled)
        // The bar is disabled, so its listener is called directly as if from the user. The
        // fragment must answer with the toast and leave band 1 at 0.
        shadowOf(eq.seekBars[1]).onSeekBarChangeListener.onProgressChanged(eq.seekBars[1], 1800, true)
        assertEquals("Please enable effect", ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.equalizer!!.getBandLevel(1).toInt())
        // Resetting the toast record makes each later assert see only the toast from the next
        // control.
        ShadowToast.reset()
        turn(eq.bassKnob, 10)
        assertEquals("Please enable effect", ShadowToast.getTextOfLatestToast())
        assertEquals(0, activity.bassBoost!!.roundedStrength.toInt())
        ShadowToast.reset()
        // The spinner's selection callback is posted, so idle() runs it before the checks.
        // presetIndex must stay 0.
        spinner().setSelection(2)
        idle()
        assertEquals("Please enable effect", ShadowToast.getTextOfLatestToast())
        assertEquals(0, EffectState.presetIndex)
    }

    @Test
    fun equalizerSlidersPresetsAndKnobsSetTheEffects() {
        val eq = equalizer()
        eq.binding.enableSwitch.isChecked = true
        assertTrue(EffectState.enabled && eq.binding.seekBar1.isEnabled)
        // Slider progress is the band level plus 1500, matching the shadow equalizer's -1500..1500
        // mB range, so 1800 becomes 300 mB in the effect and in EffectState.
        eq.seekBars[1].progress = 1800
        assertEquals(300, activity.equalizer!!.getBandLevel(1).toInt())
        assertEquals(300, EffectState.bandLevels[1])
        // Spinner position 2 gives the shadow's Jazz levels and position 1 (next test) gives Rock,
        // one past their index in PRESETS. The sliders then show each band level plus 1500.
        spinner().setSelection(2)
        idle()
        assertEquals(2, EffectState.presetIndex)
        assertEquals(ShadowPresetEqualizer.PRESETS["Jazz"]!!.map { it + 1500 }, eq.seekBars.map { it.progress })
        // Step 10 gives a bass strength of 526, which is 10 × 1000 / 19 with the remainder
        // dropped.
        turn(eq.bassKnob, 10)
        assertEquals(526, activity.bassBoost!!.roundedStrength.toInt())
        // The top reverb step puts PRESET_LARGEROOM on the effect, while the stored setting holds
        // 6.
        turn(eq.reverbKnob, 19)
        assertEquals(PresetReverb.PRESET_LARGEROOM, activity.presetReverb!!.preset)
        assertEquals(6.toShort(), EffectState.settings.reverbPreset)
    }

    @Test
    fun applyButtonBoostsThenPutsBackAndControlsAreRestored() {
        val eq = equalizer()
        eq.binding.enableSwitch.isChecked = true
        spinner().setSelection(1)
        idle()
        turn(eq.bassKnob, 10)
        turn(eq.reverbKnob, 19)
        // Apply overrides the effects with fixed values (bass 1000, virtualizer 500, gain 2500 mB)
        // and marks the button selected. A second click must bring back the knob's 526 rather than
        // keep the override.
        eq.binding.selectButton.performClick()
        assertTrue(eq.binding.selectButton.isSelected)
        assertEquals(1000, activity.bassBoost!!.roundedStrength.toInt())
        assertEquals(500, activity.virtualizer!!.roundedStrength.toInt())
        assertEquals(2500f, activity.loudnessEnhancer!!.targetGain, 0f)
        eq.binding.selectButton.performClick()
        assertTrue(!eq.binding.selectButton.isSelected)
        assertEquals(526, activity.bassBoost!!.roundedStrength.toInt())

        // The first activity is stopped before the second is built. EffectState is not reset here,
        // unlike in the reverb test below.
        controller.pause().stop()
        Robolectric.buildActivity(MainActivity::class.java).setup().get().let { restarted ->
            val restored = (restarted.supportFragmentManager.findFragmentById(R.id.container_booster) as NavHostFragment)
                .childFragmentManager.fragments[0].childFragmentManager.fragments[0] as EqualizerFragment
            // Lets the restored spinner and knobs settle before they are read.
            idle()
            assertEquals(1, restored.requireView().findViewById<Spinner>(R.id.preset_spinner).selectedItemPosition)
            assertEquals(ShadowPresetEqualizer.PRESETS["Rock"]!!.map { it + 1500 }, restored.seekBars.map { it.progress })
            // 526 * 19 / 1000 drops the remainder: step 9.
            assertEquals(listOf(9, 19), listOf(restored.bassKnob.progress, restored.reverbKnob.progress))
        }
    }

    @Test
    fun effectsSwitchTurnsTheFourEffectsOnAndOff() {
        val switch = equalizer().binding.enableSwitch
        val effects = listOf(activity.equalizer!!, activity.bassBoost!!, activity.presetReverb!!, activity.virtualizer!!)
        // The one switch must enable and disable all four effect instances the activity holds.
        switch.isChecked = true
        assertTrue(effects.all { it.enabled })
        switch.isChecked = false
        assertTrue(effects.none { it.enabled })
    }

    @Test
    fun reverbLevelIsAppliedAsTheKnobsPreset() {
        val eq = equalizer()
        eq.binding.enableSwitch.isChecked = true
        // Step 10 must end as PRESET_MEDIUMHALL. The two apply clicks check that leaving apply
        // puts the knob's preset back.
        turn(eq.reverbKnob, 10)
        eq.binding.selectButton.performClick()
        eq.binding.selectButton.performClick()
        assertEquals(PresetReverb.PRESET_MEDIUMHALL, activity.presetReverb!!.preset)

        turn(eq.reverbKnob, 16)
        // The knob is left at step 16 and the activity stopped. Clearing initialized makes the new
        // activity load the saved reverb level, and it must apply PRESET_MEDIUMROOM from it.
        controller.pause().stop()
        EffectState.initialized = false // as in a new process
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(PresetReverb.PRESET_MEDIUMROOM, restarted.presetReverb!!.preset)
        val restored = (restarted.supportFragmentManager.findFragmentById(R.id.container_booster) as NavHostFragment)
            .childFragmentManager.fragments[0].childFragmentManager.fragments[0] as EqualizerFragment
        // Level 5 * 19 / 6 drops the remainder: step 15.
        assertEquals(15, restored.reverbKnob.progress)
    }

    @Test
    fun boostDialSetsTheGainAndStaysOnItsStep() {
        val dial = volume().binding!!.volBooster
        // Starting from stream volume 12, step 6 both sets the gain and raises the stream to 15.
        // progress must stay on the touched step despite that volume change.
        volume().audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0)
        turn(dial, 6)
        assertEquals(2400f, activity.loudnessEnhancer!!.targetGain, 0f)
        assertEquals(6, dial.progress)
        assertEquals(15, music())
        turn(dial, 14)
        assertEquals(5550f, activity.loudnessEnhancer!!.targetGain, 0f)
        assertEquals(14, dial.progress)
        // The stream is set back to 12 so the step 1 check shows that the lowest step gives no
        // gain and does not raise the stream.
        volume().audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0)
        turn(dial, 1)
        assertEquals(0f, activity.loudnessEnhancer!!.targetGain, 0f)
        assertEquals(12, music())
    }

    @Test
    fun boostIsKeptForApplyAndAcrossARestart() {
        // Lays out the level list so levelButton can find row 5.
        idle()
        levelButton(5).performClick()
        // Apply replaces row 5's 3750 mB with 2500. The second click must restore 3750, so the
        // row's gain is kept aside while apply is on.
        equalizer().binding.selectButton.performClick()
        assertEquals(2500f, activity.loudnessEnhancer!!.targetGain, 0f)
        equalizer().binding.selectButton.performClick()
        assertEquals(3750f, activity.loudnessEnhancer!!.targetGain, 0f)
        levelButton(6).performClick()
        controller.pause().stop()
        // Stopping writes the effect settings as JSON under equalizer in the default shared
        // preferences. The message argument prints the saved text if the check fails.
        val saved = android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("equalizer", null)!!
        assertTrue(saved, saved.contains("\"loudnessGain\":5625"))
        // Clearing the in-memory gain and running only create() shows that 5625 comes back from
        // the saved JSON.
        EffectState.loudnessGain = 0
        Robolectric.buildActivity(MainActivity::class.java).create()
        assertEquals(5625, EffectState.loudnessGain)
    }

    @Test
    fun youtubeButtonOpensMusicApps() {
        // The button must navigate to the music player screen and log under the Music tag, and
        // back must return to home.
        equalizer().requireView().findViewById<android.view.View>(R.id.youtube).performClick()
        idle()
        assertTrue(current() is MusicPlayerFragment)
        assertTrue(ShadowLog.getLogsForTag("Music").isNotEmpty())
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(current() is HomeFragment)
    }

    @Test
    fun settingsShowLanguageAndRowsWork() {
        current().requireView().findViewById<android.view.View>(R.id.settingsButton).performClick()
        idle()
        val settings = current() as SettingFragment
        assertEquals("English", settings.binding.languageText.text.toString())
        settings.binding.feedbackLayout.performClick()
        // Each row starts an activity. nextStartedActivity hands them back one at a time in the
        // order they were started.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        settings.binding.privacyLayout.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        settings.binding.languageLayout.performClick()
        idle()
        val picker = current() as LanguageFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.languageList)
        // The list has no size in the test, so it is measured and laid out by hand to create the
        // holder for position 2.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        picker.requireView().findViewById<android.view.View>(R.id.saveLanguage).performClick()
        // Row 2 plus save stores de as app_lang and restarts MainActivity.
        assertEquals("de", AppPreferences.getInstance().preferences.getString("app_lang", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun languagePickerMarksASavedRegionAndListsEachLanguageOnceWhenItsViewIsMadeAgain() {
        // commit() writes before the picker opens. The picker must mark Svenska for the region
        // code sv-se.
        AppPreferences.getInstance().preferences.edit().putString("app_lang", "sv-se").commit()
        settings().binding.languageLayout.performClick()
        idle()
        val picker = current() as LanguageFragment
        fun adapter() = picker.requireView().findViewById<RecyclerView>(R.id.languageList).adapter as LanguageAdapter
        assertEquals("Svenska", adapter().languageList[adapter().selectedPosition].countryName)
        // Detaching and attaching destroys and remakes the fragment's view. The adapter must still
        // hold 24 languages, with none added twice.
        picker.parentFragmentManager.beginTransaction().detach(picker).commitNow()
        picker.parentFragmentManager.beginTransaction().attach(picker).commitNow()
        assertEquals(24, adapter().itemCount)
    }

    @Test
    fun reviewPromptLeadsToStarsAndLowRatingToFeedback() {
        current().requireView().findViewById<android.view.View>(R.id.settingsButton).performClick()
        idle()
        val settings = current() as SettingFragment
        settings.binding.rateLayout.performClick()
        idle()
        val prompt = settings.childFragmentManager.findFragmentByTag("AppReviewDialogFragment") as AppReviewDialogFragment
        prompt.binding.likeButton.performClick()
        idle()
        val stars = settings.childFragmentManager.findFragmentByTag("RateAppDialogFragment") as RateAppDialogFragment
        // Stars fill in over time after the dialog opens, and one second of looper time lets all
        // of them appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(stars.filledStars.all { it.visibility == android.view.View.VISIBLE })
        // Two stars leave two filled and enable rate. Rating low sends the user to
        // FeedbackActivity.
        stars.binding.twoStar.performClick()
        assertEquals(2, stars.filledStars.count { it.visibility == android.view.View.VISIBLE })
        assertTrue(stars.binding.rateButton.isEnabled)
        stars.binding.rateButton.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Opens settings from the current screen's settings button, so callers must start on home.
     */
    private fun settings(): SettingFragment {
        current().requireView().findViewById<android.view.View>(R.id.settingsButton).performClick()
        idle()
        return current() as SettingFragment
    }

    /**
     * Shows the like/dislike prompt from the rate row. It can be called again once the prompt is
     * dismissed.
     */
    private fun prompt(settings: SettingFragment): AppReviewDialogFragment {
        settings.binding.rateLayout.performClick()
        idle()
        return settings.childFragmentManager.findFragmentByTag("AppReviewDialogFragment") as AppReviewDialogFragment
    }

    @Test
    fun reviewPromptDislikeOpensFeedbackAndTheCloseButtonsDismiss() {
        val settings = settings()
        // Dislike opens feedback and closes the prompt. The prompt is then shown again to test
        // each close button.
        prompt(settings).binding.dislikeButton.performClick()
        idle()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(settings.childFragmentManager.findFragmentByTag("AppReviewDialogFragment"))
        prompt(settings).binding.closeButton.performClick()
        idle()
        assertNull(settings.childFragmentManager.findFragmentByTag("AppReviewDialogFragment"))
        assertNull(settings.childFragmentManager.findFragmentByTag("RateAppDialogFragment"))
        prompt(settings).binding.likeButton.performClick()
        idle()
        (settings.childFragmentManager.findFragmentByTag("RateAppDialogFragment") as RateAppDialogFragment).binding.closeButton.performClick()
        idle()
        assertNull(settings.childFragmentManager.findFragmentByTag("RateAppDialogFragment"))
    }

    @Test
    fun aStarTappedWhileTheStarsAppearKeepsItsRating() {
        prompt(settings()).binding.likeButton.performClick()
        idle()
        val stars = current().childFragmentManager.findFragmentByTag("RateAppDialogFragment") as RateAppDialogFragment
        // A star tapped 100 ms in, while the stars are still appearing, must not be overwritten by
        // the rest of the fill.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        stars.binding.twoStar.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(2, stars.filledStars.count { it.visibility == android.view.View.VISIBLE })
        assertEquals(2, stars.currentRating)
    }

    @Test
    fun fiveStarsRequestTheReviewFlowAndARestoredDialogDismissesItself() {
        val settings = settings()
        prompt(settings).binding.likeButton.performClick()
        idle()
        val stars = settings.childFragmentManager.findFragmentByTag("RateAppDialogFragment") as RateAppDialogFragment
        // One star is filled at once and two after 200 ms, so the stars appear one at a time.
        assertEquals(1, stars.filledStars.count { it.visibility == android.view.View.VISIBLE })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals(2, stars.filledStars.count { it.visibility == android.view.View.VISIBLE })
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        stars.binding.fifthStar.performClick()
        assertEquals(5, stars.filledStars.count { it.visibility == android.view.View.VISIBLE })
        var requested = false
        val playStore = settings.reviewManager
        // Kotlin delegation forwards every ReviewManager call to the real one and only records
        // that requestReviewFlow was asked for.
        settings.reviewManager = object : ReviewManager by playStore {
            override fun requestReviewFlow() = playStore.requestReviewFlow().also { requested = true }
        }
        // Clearing the queue makes the null check below see only activities started by the rate
        // click.
        shadowOf(activity).clearNextStartedActivities()
        stars.binding.rateButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(requested)
        // Five stars ask for the review flow instead of starting FeedbackActivity, and the dialog
        // closes within five seconds.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(settings.childFragmentManager.findFragmentByTag("RateAppDialogFragment"))

        // A plain AppCompatActivity host holds just this dialog. After recreate() the restored
        // dialog must have dismissed itself.
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup()
        RateAppDialogFragment().show(host.get().supportFragmentManager, "RateAppDialogFragment")
        idle()
        host.recreate()
        idle()
        assertNull(host.get().supportFragmentManager.findFragmentByTag("RateAppDialogFragment"))
    }

    @Test
    fun musicPermissionSheetShowsItsViewsAsABottomSheet() {
        val sheet = MusicPermissionBSDFragment()
        sheet.show(activity.supportFragmentManager, "MusicPermissionBSDFragment")
        idle()
        // The sheet must build a BottomSheetDialog with its own theme and inflate each listed
        // view.
        assertTrue(sheet.dialog is BottomSheetDialog)
        assertEquals(R.style.BottomSheetDialogTheme, sheet.theme)
        listOf(R.id.allowBtn, R.id.icon, R.id.subTitleTv, R.id.titleTv, R.id.topLine).forEach {
            assertNotNull(sheet.dialog!!.findViewById(it))
        }
    }
}
