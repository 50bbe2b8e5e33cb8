/*
 * Handles the permission sheet's allow button. For case 5 it reports a grant to the sheet's
 * callback, if one is set, and then closes the sheet; other case numbers ignore the click.
 */
package androidx.navigation;

import android.view.View;

import dialogs.PermissionDialogCallback;

import lanrilor.soundbooster.louder.speaker.booster.ui.dialog.PermissionDialogFragment;

/** The app's click listeners, told apart by the case number. 5: the permission sheet's allow button. */
public final class PermissionAllowClickListener implements View.OnClickListener {
    private final Object owner;
    private final int which;

    public PermissionAllowClickListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 5) {
            // owner must be a PermissionDialogFragment for case 5. The callback runs before
            // dismiss, and the sheet is dismissed even when no callback is set.
            PermissionDialogFragment fragment = (PermissionDialogFragment) owner;
            PermissionDialogCallback callback = fragment.callback;
            if (callback != null) {
                callback.onPermissionResult(true);
            }
            fragment.dismiss();
        }
    }
}
