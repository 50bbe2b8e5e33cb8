/*
 * Launches the app the way a home screen would and records its first screen. It resolves the
 * manifest's launcher activity, runs it through its lifecycle, and drains the main looper so that
 * posted work has run. It then walks the window's view tree to print the text it shows and renders
 * the window into a PNG.
 */
package lanrilor.soundbooster.louder.speaker.booster

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start under Robolectric (README): the launcher intent of the manifest starts its activity in
 * the app's own Application; the texts on screen are printed and the screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails the test unless exactly one activity in this package answers the launcher
        // intent; none or several both throw.
        val info = context.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        launcher.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(info.name) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launcher).setup().get()
        // Runs the tasks posted during setup, so views filled in by posted work already hold their
        // text when read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        println("Started ${activity.javaClass.name} in ${activity.application.javaClass.name}; texts on screen:")
        printTexts(root)
        // createBitmap throws if layout left the window with zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory; if target does not exist
        // there, FileOutputStream throws.
        val file = File("target/screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // A hidden or gone view ends the walk for its whole subtree, so none of its children are
        // printed either.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
