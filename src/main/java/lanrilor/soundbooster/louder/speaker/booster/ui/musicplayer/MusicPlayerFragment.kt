/*
 * Inflates the music player screen after checking that fourteen child views exist, then asks the
 * package manager which activities could open audio and logs the result. No child view is kept or
 * given a listener, because onCreateView only validates the layout and returns its root.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.musicplayer

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import lanrilor.soundbooster.louder.speaker.booster.R

class MusicPlayerFragment : Fragment() {
    private val viewModel: MusicPlayerViewModel by viewModels()

    companion object {}

    /**
     * The checks run in a fixed order from musicTitle to musicSpaceBottom, and id always holds the
     * ID being checked, so the thrown message names the first absent view. For example, if
     * musicHint is missing, the message ends with its resource name even when later views are
     * missing too. The root must be a ConstraintLayout or the cast throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_music_player, container, false)
        var id = R.id.musicTitle
        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
            id = R.id.musicCard
            if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                id = R.id.musicDivider
                if (ViewBindings.findChildViewById<View>(view, id) != null) {
                    id = R.id.musicIconPlayer
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = R.id.musicIcon1
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                            id = R.id.musicIcon2
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                                id = R.id.musicIcon3
                                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                                    id = R.id.musicAppsLayout
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                        id = R.id.musicOpenIcon
                                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                                            id = R.id.musicLine
                                            if (ViewBindings.findChildViewById<View>(view, id) != null) {
                                                id = R.id.musicPlayIcon
                                                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                                                    id = R.id.musicHint
                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                                        id = R.id.musicSpaceTop
                                                        if (ViewBindings.findChildViewById<Space>(view, id) != null) {
                                                            id = R.id.musicSpaceBottom
                                                            if (ViewBindings.findChildViewById<Space>(view, id) != null) {
                                                                val layout = view as ConstraintLayout
                                                                return layout
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setDataAndType sets both parts at once, because calling setData and setType separately
        // would have each one reset the other.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse("file://"), "audio/*")
        // MATCH_DEFAULT_ONLY keeps only activities whose filters include CATEGORY_DEFAULT, which
        // are the ones startActivity could launch for this intent. On Android 11 and later the
        // list is also limited to packages visible to this app.
        val list: List<ResolveInfo> =
            requireActivity().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // The result is only logged, and an empty match prints as [].
        Log.d("Music", "$list")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
