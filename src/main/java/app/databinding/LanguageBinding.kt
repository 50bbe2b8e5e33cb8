package app.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of the language picker's layout; LanguageFragment looks its views up and fills it. */
class LanguageBinding {
    lateinit var root: ConstraintLayout
    lateinit var recyclerView: RecyclerView
    lateinit var imageView: ImageView
    lateinit var textView: TextView
}
