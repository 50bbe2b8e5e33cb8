/*
 * Hides the soft keyboard when a view holds focus, then asks the activity's launcher for an
 * image-only pick from the system photo picker. The Boolean passed in does not change this.
 */
package app.feedback

import android.content.Context
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity

internal class ImagePickerLambda(private val activity: FeedbackActivity) : Function1<Boolean, Unit> {

   override fun invoke(value: Boolean) {
      val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      if (activity.currentFocus != null) {
         val currentFocus = activity.currentFocus!!
         manager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
      }
      // The chosen image is delivered to the callback registered with pickMediaLauncher.
      val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
      activity.pickMediaLauncher.launch(request)
   }
}
