/*
 * Answers one question about a PermissionDialogFragment's arguments. The index is fixed when the
 * object is built, and each invoke reads the matching value from the Bundle that
 * PermissionDialogCompanion.newInstance filled. Every call reads the arguments again, so it must
 * run only once the fragment has its arguments; otherwise requireArguments throws.
 */
package dialogs;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

import lanrilor.soundbooster.louder.speaker.booster.ui.dialog.PermissionDialogFragment;

/**
 * Reads one of PermissionDialogFragment's arguments back, chosen by index: 1 allow text, 2 subtitle,
 * 3 whether the allow button shows, 4 whether the subtitle shows, 5 icon, 7 title; 0 and 6 the
 * continue text.
 */
public final class PermissionDialogSupplier implements Function0<Object> {
    private final PermissionDialogFragment fragment;
    private final int index;

    public PermissionDialogSupplier(PermissionDialogFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public Object invoke() {
        Bundle args = fragment.requireArguments();
        switch (index) {
            case 1:
                return args.getString(PermissionDialogCompanion.ALLOW_TEXT);
            case 2:
                return args.getString(PermissionDialogCompanion.SUB_TITLE);
            case 3:
                // A null allow text and an empty one both count as absent. An allow text of ""
                // therefore hides the button, just as a missing key does.
                return !isEmpty(args.getString(PermissionDialogCompanion.ALLOW_TEXT));
            case 4:
                return !isEmpty(args.getString(PermissionDialogCompanion.SUB_TITLE));
            case 5:
                return args.getInt(PermissionDialogCompanion.ICON);
            case 7:
                return args.getString(PermissionDialogCompanion.TITLE);
            // Indexes 0 and 6, and any index not listed above, all land here.
            default:
                return args.getString(PermissionDialogCompanion.CONTINUE_TEXT);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
