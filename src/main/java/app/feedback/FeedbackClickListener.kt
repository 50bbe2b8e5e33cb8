/*
 * Decides what a tap does on the feedback screen from the integer action code given at
 * construction. Code 0 closes the activity. Code 1 hides the soft keyboard and opens the system
 * photo picker, limited to images, through the activity's launcher. Every other code hides the
 * keyboard, checks that there is enough feedback, and then calls the activity's send routine.
 */
package app.feedback

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity

internal class FeedbackClickListener(
   private val activity: FeedbackActivity,
   private val actionType: Int,
) : View.OnClickListener {

   override fun onClick(view: View?) {
      when (this.actionType) {
         0 -> {
            activity.finish()
         }
         1 -> {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard can only be hidden through a focused view's window token, so when no
            // view has focus this step is skipped.
            if (activity.currentFocus != null) {
               val currentFocus = activity.currentFocus!!
               manager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
            // The picked result goes to the callback the activity registered for
            // pickMediaLauncher, not to this listener.
            val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            activity.pickMediaLauncher.launch(request)
         }
         else -> {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (activity.currentFocus != null) {
               val currentFocus = activity.currentFocus!!
               manager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
            // Without an attached image the feedback text needs at least 5 characters
            if (activity.imageUris.size <= 0) {
               val text = activity.feedbackEditText.text
               // Example: with no image and the text "abcd", the length is 4, so a toast is shown
               // and sendFeedback is never reached.
               if (text.isNullOrEmpty() || activity.feedbackEditText.length() < 5) {
                  Toast.makeText(activity, "please add at least 5 characters!", Toast.LENGTH_SHORT).show()
                  return
               }
            }
            // This is reached when at least one image is attached, whatever the text, or when the
            // text has five or more characters.
            activity.sendFeedback()
         }
      }

   }

}
