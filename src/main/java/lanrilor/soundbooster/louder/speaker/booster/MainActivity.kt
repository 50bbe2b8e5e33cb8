/*
 * Hosts the booster screen and owns five audio effects attached to audio session 0, the global
 * output mix, exposed as public fields. onCreate loads saved settings from default shared
 * preferences as JSON and pushes them into EffectState. It then creates the effects, and only
 * after that calls super.onCreate, inflates the layout, requests notification permission on
 * Android 13 and later, starts the foreground service and sets up Firebase reporting. applyEffects
 * either forces a fixed loud profile or reapplies EffectState. onStop writes EffectState back as
 * JSON, onDestroy releases the effects, and the volume keys are routed to a visible
 * VolumeFragment.
 */
package lanrilor.soundbooster.louder.speaker.booster

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.core.state.PermissionResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentContainerView
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.analytics.AppAnalytics
import app.analytics.CrashReporter
import app.effects.EffectState
import app.prefs.AppPreferences
import app.prefs.EqualizerParams
import app.prefs.EqualizerSettings
import java.util.Locale
import lanrilor.soundbooster.louder.speaker.booster.services.VBForegroundService
import lanrilor.soundbooster.louder.speaker.booster.ui.equalizer.EqualizerFragment
import lanrilor.soundbooster.louder.speaker.booster.ui.volume.VolumeFragment

class MainActivity : AppCompatActivity() {

    // Requests the notification permission
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultCallback(this, 21))

    /**
     * The effects stay null until onCreate, and equalizer stays null if its constructor throws.
     */
    @JvmField var equalizer: Equalizer? = null
    @JvmField var bassBoost: BassBoost? = null
    @JvmField var presetReverb: PresetReverb? = null
    @JvmField var loudnessEnhancer: LoudnessEnhancer? = null
    @JvmField var virtualizer: Virtualizer? = null
    /**
     * Set in onCreate; reading it earlier throws.
     */
    private lateinit var appAnalytics: AppAnalytics

    override fun attachBaseContext(newBase: Context?) {
        // Load the locale from local prefs.
        super.attachBaseContext(newBase?.let {
            // The !! needs AppPreferences to hold its shared preferences before the first context
            // is attached.
            val prefs = AppPreferences.getInstance().sharedPreferences!!
            // The fallback to "en" applies only when getString returns null.
            val lang = prefs.getString("app_lang", "") ?: "en"
            val locale = Locale.forLanguageTag(lang)
            // Also sets the JVM default locale, so locale-dependent formatting follows the chosen
            // language.
            Locale.setDefault(locale)
            val config = Configuration(it.resources.configuration)
            config.setLocale(locale)
            // The reconfigured context replaces newBase, so resources resolve in the chosen
            // language; a null newBase is passed on as null.
            it.createConfigurationContext(config)
        })
    }

    // Hides the navigation bar and lays the window out edge to edge
    fun hideSystemBars() {
        // Enable full edge-to-edge mode
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Get the insets controller for the window
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)

        // Hide the navigation bars
        insetsController.hide(WindowInsetsCompat.Type.navigationBars())

        // An edge swipe shows the hidden bars only for a while, after which they hide again.
        insetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Set the color of the status bar icons to light (white)
        insetsController.isAppearanceLightStatusBars = false
    }

    // 控制音效
    fun applyEffects(enabled: Boolean) {
        // true forces a fixed loud profile whatever EffectState holds; false reapplies the values
        // kept in EffectState.
        if (enabled) {
            bassBoost?.enabled = true
            // BassBoost strength runs from 0 to 1000, so this is the maximum.
            bassBoost?.setStrength(1000.toShort())
            equalizer?.let {
                it.enabled = true
                val range = it.bandLevelRange
                val min = range[0]
                val max = range[1]
                // Bands 0 and 1 get 80% and 30% of the top level; with a top of 1500 millibels
                // that is 1200 and 450, and the other bands keep their levels.
                it.setBandLevel(0, (max * 0.8).toInt().toShort())
                it.setBandLevel(1, (max * 0.3).toInt().toShort())
            }
            virtualizer?.let {
                it.enabled = true
                // Virtualizer strength also runs from 0 to 1000, so 500 is the middle.
                it.setStrength(500.toShort())
            }
            loudnessEnhancer?.let {
                it.enabled = true
                // Target gain is in millibels, so 2500 is 25 dB.
                it.setTargetGain(2500)
            }
        } else {
            bassBoost?.enabled = EffectState.enabled
            // Copies the current settings through their string form and changes only strength; the
            // !! throws if bassBoost is null.
            bassBoost!!.properties =
                BassBoost.Settings(bassBoost!!.properties.toString()).apply { strength = EffectState.params.bassStrength }
            // reverbPreset is an index into REVERB_PRESETS; an index outside it throws.
            presetReverb?.preset = EqualizerFragment.REVERB_PRESETS[EffectState.params.reverbPreset.toInt()]
            presetReverb?.enabled = EffectState.enabled
            // virtualizer

            virtualizer?.enabled = EffectState.enabled
            // Same copy-then-change step as for bassBoost, here for the virtualizer strength.
            virtualizer!!.properties =
                Virtualizer.Settings(virtualizer!!.properties.toString()).apply { strength = EffectState.params.virtualizerStrength }

            // 均衡器
            equalizer?.enabled = EffectState.enabled
            // Preset index 0 means custom levels from bandLevels, which must hold at least
            // numberOfBands entries; any other index is the spinner position, one past the preset number.
            // An equalizer that could not be created is skipped.
            if (EffectState.presetIndex == 0) {
                for (i in 0 until (equalizer?.numberOfBands ?: 0)) {
                    equalizer?.setBandLevel(i.toShort(), EffectState.bandLevels[i].toShort())
                }
            } else {
                // For example, presetIndex 3 selects equalizer preset 2.
                equalizer?.usePreset((EffectState.presetIndex - 1).toShort())
            }

            // loudnessEnhancer

            if (loudnessEnhancer?.enabled == true) {
                loudnessEnhancer?.enabled = true
                loudnessEnhancer?.setTargetGain(EffectState.loudnessGain.toInt())
            }
        }
    }

    fun startVolumeService() {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Since Android 8 getRunningServices lists only the caller's own services, which still
        // covers this app's service.
        val isServiceRunning = manager.getRunningServices(Int.MAX_VALUE).any { serviceInfo ->
            VBForegroundService::class.java.name == serviceInfo.service.className
        }

        if (!isServiceRunning) {
            val intent = Intent(this, VBForegroundService::class.java).apply {
                action = "lanrilor.sound.louder.speaker.booster.action.startforeground"
            }
            // The service is started only when it is missing, so a repeated onCreate does not send
            // another start intent.
            startService(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved settings and the effects come first: super.onCreate restores the fragments,
        // and a restored EqualizerFragment reads both in its onCreate.
        // 加载之前的设置
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val gson = Gson()
        val savedParams =
            gson.fromJson(prefs.getString("equalizer", "{}"), EqualizerSettings::class.java)

        // 转换为equalizerParams
        val params = EqualizerParams().apply {
            bassStrength = savedParams.bassStrength
            presetIndex = savedParams.presetIndex
            reverbPreset = savedParams.reverbPreset
            seekbarpos = savedParams.bandLevels
            virtualizerStrength = savedParams.virtualizerStrength
        }
        // 同步到全局状态
        EffectState.init(
            params.bassStrength,
            params.presetIndex,
            params.reverbPreset,
            params.seekbarpos,
            savedParams.loudnessGain,
            savedParams.autoStart,
            params.virtualizerStrength,
            params,
        )


        // 初始化音效
        // Creating the equalizer can fail on some devices; the failure is only logged.
        try {
            // Priority 100 on session 0; the catches run from specific to RuntimeException, which
            // both earlier types extend.
            equalizer = Equalizer(100, 0)
        } catch (e: IllegalArgumentException) {
            Log.e("Equalizer Initialization", "Invalid parameters", e)
        } catch (e: UnsupportedOperationException) {
            Log.e("Equalizer Initialization", "Not supported", e)
        } catch (e: RuntimeException) {
            Log.e("Equalizer Initialization", "Error creating equalizer", e)
        }
        // These constructors have no try, so a failure here propagates out of onCreate.
        bassBoost = BassBoost(100, 0)
        presetReverb = PresetReverb(100, 0)
        // LoudnessEnhancer takes only the session id, with no priority.
        loudnessEnhancer = LoudnessEnhancer(0)
        virtualizer = Virtualizer(100, 0)


        super.onCreate(savedInstanceState)
        // Inflate the layout
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a FragmentContainerView; the cast throws otherwise.
        setContentView(view as FragmentContainerView)

        // Hide system bars for edge-to-edge experience
        hideSystemBars()


        // 初始化通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // 用户之前拒绝过权限但未选择“不再提示”，你可以在这里显示一个说明对话框
                    // 并引导用户前往设置页面手动授予权限
                }
                // 直接请求权限。这个弹窗会是系统级别的，用户可以选择允许或拒绝。
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                Log.d("notification", "notification-enabled")
                // The service starts here only when permission is already granted; after a
                // request, the launcher's callback handles the outcome.
                startVolumeService()
            }
        } else {
            // Android 12 及以下版本，通知权限不是运行时权限，也无需通过此方式检查
            startVolumeService()
        }
        // Firebase.
        FirebaseApp.initializeApp(this)
        // Firebase is set up last, after the effects and the service.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        appAnalytics = AppAnalytics(firebaseAnalytics)

        val firebaseCrash = FirebaseCrashlytics.getInstance()
        val crashReporter = CrashReporter(firebaseCrash)

        val analytics = appAnalytics
        // Analytics and crash collection are switched on at every start.
        analytics.setAnalyticsEnabled(true)
        crashReporter.setCrashlyticsEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        val currentParams = EffectState.params
        // When EffectState has no params object, nothing is saved.
        if (currentParams != null) {

            // presetIndex, loudnessGain, autoStart and virtualizerStrength come from EffectState
            // itself and the rest from its params; onCreate reads the same keys back.
            val value = EqualizerSettings(
                bassStrength = currentParams.bassStrength,
                presetIndex = EffectState.presetIndex,
                reverbPreset = currentParams.reverbPreset,
                bandLevels = currentParams.seekbarpos,
                loudnessGain = EffectState.loudnessGain,
                autoStart = EffectState.autoStart,
                virtualizerStrength = EffectState.virtualizerStrength,
            )

            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val gson = Gson()
            // The core-ktx edit applies the change asynchronously by default.
            prefs.edit { putString("equalizer", gson.toJson(value)) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A new start creates its own effects, so this activity's are released.
        equalizer?.release()
        bassBoost?.release()
        presetReverb?.release()
        loudnessEnhancer?.release()
        virtualizer?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Takes the second child of the first child of the container; on a screen without them
        // (Settings, for example) it is null.
        val fragmentInterface =
            supportFragmentManager.findFragmentById(R.id.container_booster)?.childFragmentManager?.fragments?.getOrNull(
                0
            )?.childFragmentManager?.fragments?.getOrNull(1)
        // Both volume keys return true even when no VolumeFragment is found, so the system never
        // handles them while this activity has focus.
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                if (fragmentInterface is VolumeFragment) {
                    // true raises the volume, false lowers it.
                    fragmentInterface.adjustVolume(true)
                }
                true // 返回 true 表示消费了该事件，不向系统传递
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                if (fragmentInterface is VolumeFragment) {
                    fragmentInterface.adjustVolume(false)
                }
                true // 返回 true 表示消费了该事件，不向系统传递
            }

            else -> {
                // Other keys keep their default handling.
                super.onKeyDown(keyCode, event)
            }
        }
    }

    // Handle focus changes and reapply immersive mode if needed
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Focus returns after dialogs or swipes that can bring the bars back, so they are
            // hidden again.
            hideSystemBars()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
