package lanrilor.soundbooster.louder.speaker.booster

import android.content.Intent
import androidx.appcompat.widget.AppCompatEditText
import lanrilor.soundbooster.louder.speaker.booster.receiver.BootReceiver
import lanrilor.soundbooster.louder.speaker.booster.services.VBForegroundService
import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity
import org.junit.Assert.assertEquals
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
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun serviceStartsInForegroundAndStops() {
        val controller = Robolectric.buildService(VBForegroundService::class.java).create()
        val service = controller.get()
        service.onStartCommand(Intent("lanrilor.sound.louder.speaker.booster.action.startforeground"), 0, 1)
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)
        assertEquals("VB - Sound Booster", shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        service.onStartCommand(Intent("lanrilor.sound.louder.speaker.booster.action.stopforeground"), 0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun bootStartsTheServiceOnlyOnBootCompleted() {
        BootReceiver().onReceive(app, Intent("android.intent.action.SOMETHING_ELSE"))
        assertNull(shadowOf(app).nextStartedService)
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals("lanrilor.sound.louder.speaker.booster.action.startforeground", shadowOf(app).nextStartedService.action)
    }

    @Test
    fun feedbackNeedsFiveCharactersAndGoesToTheMailApp() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<AppCompatEditText>(R.id.messageInput).setText("abcd")
        activity.findViewById<android.view.View>(R.id.submitButton).performClick()
        assertEquals("please add at least 5 characters!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.findViewById<AppCompatEditText>(R.id.messageInput).setText("Great app, really loud")
        activity.findViewById<android.view.View>(R.id.tagChip2).performClick()
        activity.findViewById<android.view.View>(R.id.submitButton).performClick()
        val sent = shadowOf(activity).nextStartedActivity
        if (sent != null) {
            assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Tags: Hiển thị"))
        } else {
            assertEquals("Gmail app is not installed", ShadowToast.getTextOfLatestToast())
        }
    }
}
