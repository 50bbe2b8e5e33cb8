/*
 * Shows a bottom sheet with an icon, a title, a subtitle and an allow button. Their content and
 * visibility come from lazily computed values, each produced by a PermissionDialogSupplier bound
 * to this fragment. onCreateView inflates the layout and builds the binding, onViewCreated fills
 * it in, and onDestroyView drops it, so the binding is usable only between those calls. A caller
 * sets callback; any dismissal while it is set reports false, and onDetach clears it so later
 * dismissals report nothing.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.dialog;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.PermissionAllowClickListener;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import bindings.DialogPermissionBinding;

import dialogs.PermissionDialogCallback;
import dialogs.PermissionDialogCompanion;
import dialogs.PermissionDialogSupplier;

import lanrilor.soundbooster.louder.speaker.booster.R;

public final class PermissionDialogFragment extends BottomSheetDialogFragment {

    public static final PermissionDialogCompanion COMPANION = new PermissionDialogCompanion(null);

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    public DialogPermissionBinding binding;

    /**
     * Set from outside the fragment; while it is null, dismissal reports nothing.
     */
    public PermissionDialogCallback callback;

    /**
     * Each Lazy runs its supplier once, on its first getValue in onViewCreated, not when the
     * fragment is constructed.
     */
    public final Lazy iconRes = LazyKt.lazy(new PermissionDialogSupplier(this, 5));
    public final Lazy title;
    public final Lazy subTitle;
    public final Lazy allowText;
    public final Lazy showAllowButton;
    public final Lazy showSubTitle;

    public PermissionDialogFragment() {
        LazyKt.lazy(new PermissionDialogSupplier(this, 6));
        title = LazyKt.lazy(new PermissionDialogSupplier(this, 7));
        subTitle = LazyKt.lazy(new PermissionDialogSupplier(this, 2));
        allowText = LazyKt.lazy(new PermissionDialogSupplier(this, 1));
        LazyKt.lazy(new PermissionDialogSupplier(this, 0));
        showAllowButton = LazyKt.lazy(new PermissionDialogSupplier(this, 3));
        showSubTitle = LazyKt.lazy(new PermissionDialogSupplier(this, 4));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_dialog, container, false);
        // Look up the required child views, reporting the first missing one
        int id = R.id.allowBtn;
        // id tracks the view being checked so the exception names the first missing one, in the
        // order allowBtn, icon, subTitleTv, titleTv, topLine.
        TextView allowBtn = ViewBindings.findChildViewById(view, R.id.allowBtn);
        if (allowBtn != null) {
            // The layout root must be a ConstraintLayout; it is passed to the binding both as root
            // and as a second view argument.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
            if (icon != null) {
                id = R.id.subTitleTv;
                TextView subTitleTv = ViewBindings.findChildViewById(view, R.id.subTitleTv);
                if (subTitleTv != null) {
                    id = R.id.titleTv;
                    TextView titleTv = ViewBindings.findChildViewById(view, R.id.titleTv);
                    if (titleTv != null) {
                        id = R.id.topLine;
                        View topLine = ViewBindings.findChildViewById(view, R.id.topLine);
                        if (topLine != null) {
                            binding = new DialogPermissionBinding(root, allowBtn, root, icon, subTitleTv, titleTv, topLine, 1);
                            return binding.getRoot();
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
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DialogPermissionBinding currentBinding = binding;
        // The icon value must be a Number, or this cast throws a ClassCastException.
        int iconResId = ((Number) iconRes.getValue()).intValue();
        currentBinding.icon.setImageResource(iconResId);
        ((TextView) currentBinding.titleTv).setText((String) title.getValue());
        TextView subTitleTv = (TextView) currentBinding.subTitleTv;
        subTitleTv.setText((String) subTitle.getValue());

        // Unboxing the flag throws if the supplier yields null.
        boolean isAllowButtonShown = (Boolean) showAllowButton.getValue();
        TextView allowBtn = currentBinding.allowBtn;
        if (isAllowButtonShown) {
            allowBtn.setVisibility(View.VISIBLE);
            allowBtn.setText((String) allowText.getValue());
            // The allow text and click listener are set only when the button is shown; a hidden
            // button keeps the layout's defaults and takes no space.
            allowBtn.setOnClickListener(new PermissionAllowClickListener(this, 5));
        } else {
            allowBtn.setVisibility(View.GONE);
        }

        boolean isSubTitleShown = (Boolean) showSubTitle.getValue();
        if (isSubTitleShown) {
            subTitleTv.setVisibility(View.VISIBLE);
        } else {
            subTitleTv.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not hold onto a destroyed view.
        binding = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        PermissionDialogCallback currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onPermissionResult(false);
        }
    }
}
