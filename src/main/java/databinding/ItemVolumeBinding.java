/*
 * Holds one volume-level row's root and its button, passed in already found. getRoot returns the
 * same root as the public field.
 */
package databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_volume; VolumeLevelAdapter looks its views up. */
public final class ItemVolumeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatButton volumeButton;

    public ItemVolumeBinding(ConstraintLayout rootView, AppCompatButton volumeButton) {
        this.rootView = rootView;
        this.volumeButton = volumeButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
