/*
 * Inflates a bottom sheet layout and checks that five child views exist, in this order: allowBtn,
 * icon, subTitleTv, titleTv, topLine. If all are present it returns the root. The first missing
 * one stops the check, and its resource name goes into the thrown exception. The sheet is styled
 * with BottomSheetDialogTheme.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialogs.MusicPermissionBSDCompanion;

import lanrilor.soundbooster.louder.speaker.booster.R;

public final class MusicPermissionBSDFragment extends BottomSheetDialogFragment {

    static {
        new MusicPermissionBSDCompanion(null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_permission_bsd, container, false);
        // Verify the required child views exist, as a generated binding would
        int id = R.id.allowBtn;
        // id holds the view being checked, so a failure names it; for example, if icon is missing,
        // id is R.id.icon and the message ends with that resource's name.
        if (ViewBindings.findChildViewById(view, R.id.allowBtn) != null) {
            // The layout root must be a ConstraintLayout, or this cast throws.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.icon;
            if (ViewBindings.findChildViewById(view, R.id.icon) != null) {
                id = R.id.subTitleTv;
                if (ViewBindings.findChildViewById(view, R.id.subTitleTv) != null) {
                    id = R.id.titleTv;
                    if (ViewBindings.findChildViewById(view, R.id.titleTv) != null) {
                        id = R.id.topLine;
                        if (ViewBindings.findChildViewById(view, R.id.topLine) != null) {
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getTheme() {
        // BottomSheetDialogFragment reads this theme when it creates the dialog.
        return R.style.BottomSheetDialogTheme;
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
