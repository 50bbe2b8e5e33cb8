package lanrilor.soundbooster.louder.speaker.booster.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialogs.MusicPermissionBSDCompanion;

/**
 * Bottom sheet that inflates the permission layout and checks its child views, but keeps no
 * references to them.
 */
public final class MusicPermissionBSDFragment extends BottomSheetDialogFragment {

    static {
        new MusicPermissionBSDCompanion(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492915, container, false);
        // Verify the required child views exist, as a generated binding would
        int id = 2131296341;
        if ((TextView) ViewBindings.findChildViewById(view, 2131296341) != null) {
            // The cast requires the layout root to be a ConstraintLayout. Any other root type
            // throws ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            id = 2131296629;
            if ((ImageView) ViewBindings.findChildViewById(view, 2131296629) != null) {
                id = 2131296800;
                if ((TextView) ViewBindings.findChildViewById(view, 2131296800) != null) {
                    id = 2131296850;
                    if ((TextView) ViewBindings.findChildViewById(view, 2131296850) != null) {
                        id = 2131296857;
                        // This last view is checked only for presence, so any view type passes.
                        if (ViewBindings.findChildViewById(view, 2131296857) != null) {
                            return root;
                        }
                    }
                }
            }
        }
        // Example: if the first lookup succeeds and the second fails, the message names the second
        // id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getTheme() {
        return 2132017443;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
