/*
 * Builds a PermissionDialogFragment whose icon and four texts travel in its arguments Bundle under
 * the key constants declared here. PermissionDialogSupplier reads them back with the same
 * constants, so renaming a key value breaks both sides together.
 */
package dialogs;

import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

import lanrilor.soundbooster.louder.speaker.booster.ui.dialog.PermissionDialogFragment;

/** PermissionDialogFragment's companion: builds the sheet with its texts as arguments. */
public final class PermissionDialogCompanion {
    public static final String ICON = "icon";
    public static final String TITLE = "title";
    public static final String SUB_TITLE = "sub_title";
    public static final String ALLOW_TEXT = "allow_text";
    public static final String CONTINUE_TEXT = "continue_text";

    public PermissionDialogCompanion(DefaultConstructorMarker marker) {
    }

    public PermissionDialogFragment newInstance(int icon, String title, String subTitle, String allowText,
                                                String continueText) {
        // Putting the values in the fragment's arguments, rather than in fields, lets the fragment
        // find them again after the system recreates it.
        Bundle args = new Bundle();
        args.putInt(ICON, icon);
        args.putString(TITLE, title);
        args.putString(SUB_TITLE, subTitle);
        args.putString(ALLOW_TEXT, allowText);
        args.putString(CONTINUE_TEXT, continueText);
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
