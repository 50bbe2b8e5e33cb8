/*
 * Base class for dialogs shown full screen. Subclasses inherit a no-title, full-screen theme set
 * at creation and a window stretched to match its parent each time the dialog starts.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.review;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/** A dialog that fills the screen, for the review prompt and the star rating. */
public abstract class FullScreenDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog; the
        // resize is then skipped.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
