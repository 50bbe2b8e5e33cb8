/*
 * Shows a full-screen review prompt with like, dislike and close buttons. onCreateView inflates
 * the layout, checks that each required child view exists, and wraps them in a
 * DialogAppReviewBinding kept in the binding field. onViewCreated then attaches a
 * ReviewClickListener holding this fragment to each of the three buttons. The binding exists only
 * between onCreateView and onDestroyView. A fragment recreated from saved state dismisses itself
 * instead of being wired again.
 */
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

import lanrilor.soundbooster.louder.speaker.booster.R;

public final class AppReviewDialogFragment extends FullScreenDialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated checks it before each use
     * and throws NullPointerException if it is null.
     */
    public DialogAppReviewBinding binding;

    public static final int initialPosition = 0;

    static {
        // Runs once when the class loads; the object it creates is not kept anywhere.
        new ReviewDialogCompanion(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.dialog_app_review, container, false);
        // i holds the ID of the view currently being looked up, so the exception at the end names
        // the first view that is missing.
        int i = R.id.closeButton;
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.closeButton);
        if (imageView != null) {
            i = R.id.dislikeButton;
            FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, R.id.dislikeButton);
            if (frameLayout != null) {
                i = R.id.likeButton;
                FrameLayout frameLayout2 = ViewBindings.findChildViewById(inflate, R.id.likeButton);
                if (frameLayout2 != null) {
                    i = R.id.reviewImage;
                    ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.reviewImage);
                    if (imageView2 != null) {
                        i = R.id.reviewCard;
                        CardView cardView = ViewBindings.findChildViewById(inflate, R.id.reviewCard);
                        if (cardView != null) {
                            i = R.id.titleTv;
                            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(inflate, R.id.titleTv);
                            if (appCompatTextView != null) {
                                // The inflated root FrameLayout fills two of the constructor's
                                // arguments; the other views are the ones just found.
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
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // stored ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A null bundle means the dialog is being shown for the first time; after recreation from
        // saved state it closes itself and its buttons get no listeners.
        if (savedInstanceState == null) {
            DialogAppReviewBinding binding2 = binding;
            Intrinsics.checkNotNull(binding2); // Ensures binding is initialized before use
            // One listener class serves all three buttons, and the integer 0, 1 or 2 is the only
            // thing that tells the like, dislike and close handlers apart.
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
        // Dropping the binding releases the view references once the view is gone, so nothing may
        // read binding after this point.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
