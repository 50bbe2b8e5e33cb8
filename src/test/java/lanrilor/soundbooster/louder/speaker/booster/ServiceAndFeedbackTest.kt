/*
 * Tests the app's background side under Robolectric: the foreground service, the boot receiver,
 * the worker that reacts to an audio session opening, and the feedback screen that builds a mail
 * intent. Service, receiver and worker tests call onStartCommand, onReceive and doWork directly.
 * They then read back the services, notifications and channels Robolectric records. One test
 * instead follows a real broadcast through the initialised WorkManager to the started service.
 * Feedback tests fill the form, feed image picks back as activity results, and inspect the intent
 * handed to the mail app.
 */
package lanrilor.soundbooster.louder.speaker.booster

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import kotlinx.coroutines.runBlocking
import lanrilor.soundbooster.louder.speaker.booster.worker.VBWorker
import lanrilor.soundbooster.louder.speaker.booster.receiver.BootReceiver
import lanrilor.soundbooster.louder.speaker.booster.services.VBForegroundService
import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServiceAndFeedbackTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun serviceStartsInForegroundAndStops() {
        // Only create() runs; the test delivers the start and stop actions itself, with start ids
        // 1 and 2.
        val controller = Robolectric.buildService(VBForegroundService::class.java).create()
        val service = controller.get()
        service.onStartCommand(Intent("lanrilor.sound.louder.speaker.booster.action.startforeground"), 0, 1)
        // Starting in the foreground posts notification 101, whose tap intent opens MainActivity.
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        assertEquals("VB - Sound Booster", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        assertEquals(MainActivity::class.java.name,
            shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent.component!!.className)
        // The stop action must make the service stop itself.
        service.onStartCommand(Intent("lanrilor.sound.louder.speaker.booster.action.stopforeground"), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun bootStartsTheServiceOnlyOnBootCompleted() {
        BootReceiver().onReceive(app, Intent("android.intent.action.SOMETHING_ELSE"))
        // nextStartedService removes the intent it returns, so null here means the other action
        // started nothing.
        assertNull(shadowOf(app).nextStartedService)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals("lanrilor.sound.louder.speaker.booster.action.startforeground", shadowOf(app).nextStartedService.action)
    }

    /**
     * Builds a VBWorker by hand, without WorkManager. The input data carries the open-session
     * action, the session id and a package name that may be null. Runnable::run and the task
     * executor over it run work on the calling thread. The progress and foreground updaters return
     * futures that are never completed.
     */
    private fun worker(session: Int, packageName: String?) = VBWorker(app, WorkerParameters(UUID.randomUUID(),
        Data.Builder().putString("vb_worker_action", AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
            .putInt("vb_session_id", session).putString("vb_package_name", packageName).build(),
        emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, WorkManagerTaskExecutor(Runnable::run),
        WorkerFactory.getDefaultWorkerFactory(), ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() }))

    @Test
    fun openSessionBroadcastRunsTheWorkerWhichStartsTheService() {
        // Android creates the manifest's start-up provider (which initialises WorkManager) as the app starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // Session 42 and the player's package travel as broadcast extras. They must reach the
        // service under session_id and package_name.
        app.sendBroadcast(Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION)
            .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, 42).putExtra(AudioEffect.EXTRA_PACKAGE_NAME, "com.example.player"))
        var started: Intent? = null
        // The work runs off the main thread, so the test polls. Each round idles the looper,
        // sleeps 50 ms and checks the started-service queue, for up to ten seconds of wall time.
        // If nothing starts, the !! below fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            started = shadowOf(app).nextStartedService
        }
        assertEquals("start_with_audio_session", started!!.action)
        assertEquals(42, started.getIntExtra("session_id", 0))
        assertEquals("com.example.player", started.getStringExtra("package_name"))
    }

    @Test
    fun workerNamesAGlobalMixSkipsSessionZeroAndRunsInForeground() {
        // runBlocking waits for the suspending doWork. Session 7 with no package starts the
        // service under the fixed name Gloabl Mix, and session 0 starts nothing.
        runBlocking { worker(7, null).doWork() }
        assertEquals("Gloabl Mix", shadowOf(app).nextStartedService.getStringExtra("package_name"))
        runBlocking { worker(0, "com.example.player").doWork() }
        assertNull(shadowOf(app).nextStartedService)
        // The foreground notification uses id 102 on session_id_notification, and that channel
        // must exist afterwards.
        val info = runBlocking { worker(7, null).getForegroundInfo() } as ForegroundInfo
        assertEquals(102, info.notificationId)
        assertEquals("session_id_notification", info.notification.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("session_id_notification"))
    }

    private fun feedback() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    /**
     * Adds an image the way the user would: from the list's add slot or from imageView. It then
     * answers the recorded pick request with RESULT_OK and the uri. The add slot sits at position
     * imageUris.size, after the images already shown, which is why the list holds 3 items once two
     * are picked.
     */
    private fun pickImage(activity: FeedbackActivity, uri: String, fromList: Boolean) {
        if (fromList) {
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            list.findViewHolderForAdapterPosition(activity.imageUris.size)!!.itemView.findViewById<View>(R.id.photo).performClick()
        } else {
            activity.findViewById<View>(R.id.imageView).performClick()
        }
        // The click must have started an activity for result. receiveResult passes the uri back
        // through that request.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(uri)))
    }

    @Test
    fun feedbackNeedsFiveCharactersUnlessAnImageIsAdded() {
        val activity = feedback()
        // Four characters with no image are refused with a toast and no intent. One image is then
        // enough to send the same text.
        activity.findViewById<AppCompatEditText>(R.id.messageInput).setText("abcd")
        activity.findViewById<View>(R.id.submitButton).performClick()
        assertEquals("please add at least 5 characters!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        pickImage(activity, "file:///sdcard/photo1", fromList = false)
        activity.findViewById<View>(R.id.submitButton).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("abcd"))
    }

    @Test
    fun feedbackMailCarriesMessageTagsInfoAndImages() {
        val activity = feedback()
        activity.findViewById<AppCompatEditText>(R.id.messageInput).setText("Great app, really loud")
        // Chip 3 is clicked twice and so ends unselected, which leaves the tags line listing only
        // chips 2 and 5, in that order.
        listOf(R.id.tagChip2, R.id.tagChip3, R.id.tagChip5).forEach { activity.findViewById<View>(it).performClick() }
        activity.findViewById<View>(R.id.tagChip3).performClick()
        pickImage(activity, "file:///sdcard/photo1", fromList = false)
        pickImage(activity, "file:///sdcard/photo2", fromList = true)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(3, list.adapter!!.itemCount)
        activity.findViewById<View>(R.id.submitButton).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        // The mail goes to Gmail as ACTION_SEND_MULTIPLE with one recipient. Its text starts with
        // the message and adds the tags, then device lines such as app version, model, OS level,
        // screen, locale and time zone.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals("com.google.android.gm", sent.`package`)
        assertEquals("Sound Meter Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(1, sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.size)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("Great app, really loud") && text.contains("Tags: Hiển thị, Khác\n"))
        assertTrue(text, text.contains("App v ") && text.contains("Model ") && text.contains("OS 35") && text.contains("Screen ") && text.contains(", en, GMT"))
        // The images go as EXTRA_STREAM in the order they were picked.
        assertEquals(listOf("file:///sdcard/photo1", "file:///sdcard/photo2"),
            sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.toString() })

        // Removing row 0 drops its uri from imageUris and keeps the rest.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.removePhoto).performClick()
        assertEquals(listOf(Uri.parse("file:///sdcard/photo2")), activity.imageUris)
    }

    @Test
    fun feedbackWithoutMailAppToastsAndBackCloses() {
        val activity = feedback()
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. The Gmail intent therefore fails, and the screen must toast instead.
        shadowOf(app).checkActivities(true)
        activity.findViewById<AppCompatEditText>(R.id.messageInput).setText("Great app, really loud")
        activity.findViewById<View>(R.id.submitButton).performClick()
        assertEquals("Gmail app is not installed", ShadowToast.getTextOfLatestToast())
        // Back must finish the activity.
        activity.findViewById<View>(R.id.backButton).performClick()
        assertTrue(activity.isFinishing)
    }
}
