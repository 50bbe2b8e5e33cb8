/*
 * Holds the permission sheet's views, handed in already found, so the fragment reaches them
 * through fields instead of lookups. The class only stores what it is given: it inflates nothing
 * and checks nothing, so each argument must be the view its field names.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of the permission sheet's layout; the fragment looks its views up. */
public final class DialogPermissionBinding implements ViewBinding {
    /**
     * The root is kept private and reached only through getRoot, as ViewBinding declares. clRoot
     * is stored separately, so it may be a different layout.
     */
    private final ConstraintLayout rootView;
    public final TextView allowBtn;
    public final ConstraintLayout clRoot;
    public final ImageView icon;
    public final TextView subTitleTv;
    public final TextView titleTv;
    public final View topLine;
    public final int variant;

    public DialogPermissionBinding(ConstraintLayout rootView, TextView allowBtn, ConstraintLayout clRoot, ImageView icon,
                                   TextView subTitleTv, TextView titleTv, View topLine, int variant) {
        this.rootView = rootView;
        this.allowBtn = allowBtn;
        this.clRoot = clRoot;
        this.icon = icon;
        this.subTitleTv = subTitleTv;
        this.titleTv = titleTv;
        this.topLine = topLine;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
