package lanrilor.soundbooster.louder.speaker.booster.ui.review;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.datepicker.DialogAppReviewBinding;

import app.feedback.ReviewClickListener;
import app.feedback.ReviewDialogCompanion;

/**
 * Full-screen review dialog. Its three click targets are wired only when the fragment is first
 * created.
 */
public final class AppReviewDialogFragment extends FullScreenDialogFragment {
    public DialogAppReviewBinding binding;

    public static final int initialPosition = 0;

    static {
        new ReviewDialogCompanion(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Each required child is looked up in turn. i always holds the ID being checked, so the
        // exception below names the first view that is missing.
        View inflate = inflater.inflate(2131492911, container, false);
        int i = 2131296420;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131296420);
        if (imageView != null) {
            i = 2131296446;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131296446);
            if (frameLayout != null) {
                i = 2131296512;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131296512);
                if (frameLayout2 != null) {
                    i = 2131296594;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131296594);
                    if (imageView2 != null) {
                        i = 2131296707;
                        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, 2131296707);
                        if (cardView != null) {
                            i = 2131296850;
                            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131296850);
                            if (appCompatTextView != null) {
                                // The inflated root is passed twice and cast each time. The layout
                                // root must therefore be a FrameLayout, or this throws
                                // ClassCastException.
                                DialogAppReviewBinding binding2 = new DialogAppReviewBinding(
                                        (FrameLayout) inflate,
                                        (FrameLayout) inflate,
                                        imageView,
                                        frameLayout,
                                        frameLayout2,
                                        imageView2,
                                        cardView,
                                        appCompatTextView
                                );
                                this.binding = binding2;
                                Intrinsics.checkNotNullExpressionValue(inflate, "getRoot(...)");
                                return inflate;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. binding is left unassigned in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A restored instance, for example after a configuration change, is dismissed instead of
        // rewired. Listeners are attached only on first creation.
        if (savedInstanceState == null) {
            DialogAppReviewBinding binding2 = binding;
            Intrinsics.checkNotNull(binding2); // Ensures binding is initialized before use
            binding2.likeButton.setOnClickListener(new ReviewClickListener(this, 0));
            binding2 = binding;
            Intrinsics.checkNotNull(binding2);
            binding2.dislikeButton.setOnClickListener(new ReviewClickListener(this, 1));
            binding2 = binding;
            Intrinsics.checkNotNull(binding2);
            binding2.closeButton.setOnClickListener(new ReviewClickListener(this, 2));
        } else {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases view references. binding stays null from here until the next onCreateView.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
