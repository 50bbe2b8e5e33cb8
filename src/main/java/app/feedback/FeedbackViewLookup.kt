/*
 * Finds a view of the feedback activity when invoked. The stored index is matched to a
 * findViewById call with a fixed id, and the view is fetched as its widget type. Indices 1, 4, 5
 * and 6, and any value outside 0 to 9, go through chip(). Indices 2 and 7 go through imageView().
 * Each helper matches the index again to pick its id.
 */
package app.feedback

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity

// Looks up one of the feedback screen's views, chosen by index
internal class FeedbackViewLookup(
   private val activity: FeedbackActivity,
   private val index: Int,
) : Function0<View?> {

   /**
    * Indices 1, 4, 5 and 6 each have their own id. Every other index that arrives here, such as 10
    * or -1 from invoke's else branch, shares the final chip id.
    */
   private fun chip(): Chip? {
      return when (this.index) {
         1 -> activity.findViewById<Chip>(2131296348)
         4 -> activity.findViewById<Chip>(2131296649)
         5 -> activity.findViewById<Chip>(2131296481)
         6 -> activity.findViewById<Chip>(2131296672)
         else -> activity.findViewById<Chip>(2131296804)
      }
   }

   /**
    * Only index 2 has its own id. Index 7 and any other value use the second image view id.
    */
   private fun imageView(): AppCompatImageView? {
      return when (this.index) {
         2 -> activity.findViewById<AppCompatImageView>(2131296359)
         else -> activity.findViewById<AppCompatImageView>(2131296335)
      }
   }

   /**
    * The result is null when the id is not present in the activity's current layout, as with any
    * findViewById call.
    */
   override fun invoke(): View? {
      return when (this.index) {
         0 -> activity.findViewById<ChipGroup>(2131296501)
         1 -> chip()
         2 -> imageView()
         3 -> activity.findViewById<AppCompatEditText>(2131296484)
         4 -> chip()
         5 -> chip()
         6 -> chip()
         7 -> imageView()
         8 -> activity.findViewById<RecyclerView>(2131296717)
         9 -> activity.findViewById<AppCompatButton>(2131296802)
         else -> chip()
      }
   }
}
