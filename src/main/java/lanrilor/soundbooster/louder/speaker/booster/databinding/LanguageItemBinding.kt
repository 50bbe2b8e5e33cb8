/*
 * Wraps an inflated language row and its CheckedTextView. bind looks the view up once and fails at
 * once when the layout lacks it.
 */
package lanrilor.soundbooster.louder.speaker.booster.databinding

import android.view.View
import android.widget.CheckedTextView
import androidx.viewbinding.ViewBinding
import lanrilor.soundbooster.louder.speaker.booster.R

/** View binding of language_item. */
class LanguageItemBinding private constructor(private val rootView: View, val checkbox: CheckedTextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): LanguageItemBinding {
            // A missing checkbox throws a NullPointerException naming the resource, instead of
            // producing a binding that holds a null view.
            val checkbox = rootView.findViewById<CheckedTextView>(R.id.checkbox)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.checkbox))
            return LanguageItemBinding(rootView, checkbox)
        }
    }
}
