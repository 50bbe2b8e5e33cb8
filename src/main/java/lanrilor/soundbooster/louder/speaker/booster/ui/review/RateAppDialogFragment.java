/*
 * Shows a full-screen rate-the-app dialog with five tappable empty stars, five filled stars
 * revealed one by one, and a rate button and a close button. onCreateView inflates the layout,
 * looks up every required child view, and stores them in a RateAppBinding that all later methods
 * read through the binding field. On a fresh start, onViewCreated puts the star views into two
 * ordered lists, schedules the filled-star reveal, and attaches click listeners that each receive
 * this fragment. A restored instance dismisses itself instead. showRatingResult fills the result
 * area and works only while the binding exists, between onCreateView and onDestroyView.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.review;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.StarRevealRunnable;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import databinding.RateAppBinding;

import app.feedback.FeedbackDefaultsMarker;
import app.feedback.RateStarClickListener;

import app.stub.RatingState;

public final class RateAppDialogFragment extends FullScreenDialogFragment {
    /**
     * Holds the inflated views from onCreateView until onDestroyView sets it to null; every access
     * in showRatingResult is preceded by a null check that throws NullPointerException.
     */
    public RateAppBinding binding;
    /**
     * Filled in by onViewCreated in order one to five; the star at position i is revealed after
     * i*200 ms.
     */
    public List<AppCompatImageView> filledStars;
    /**
     * The tappable stars in order one to five; a star's position in this list is the index handed
     * to its click listener, so oneStar gets 0 and fifthStar gets 4.
     */
    public List<AppCompatImageView> emptyStars;
    /**
     * Cleared in onDetach; no code here assigns it.
     */
    public RatingState ratingState;
    public int starCount;
    public int currentRating;

    /**
     * Created once per class and shared by all instances.
     */
    public static final FeedbackDefaultsMarker Companion = new FeedbackDefaultsMarker(null);

    /**
     * Writes the image, message, title and button text into the result views. It also sets the
     * rate button to alpha 1.0 and enables it, and makes the title visible, so after this call the
     * button is fully opaque and clickable whatever state it was in before. Calling it before
     * onCreateView or after onDestroyView throws NullPointerException at the first null check,
     * before any view has changed.
     */
    public final void showRatingResult(String title, String message, String buttonText, int imageResId) {
        Intrinsics.checkNotNull(binding);
        binding.ratingImage.setImageResource(imageResId);
        Intrinsics.checkNotNull(binding);
        binding.ratingMessage.setText(message);
        Intrinsics.checkNotNull(binding);
        binding.rateButton.setAlpha(1.0F);
        Intrinsics.checkNotNull(binding);
        binding.rateButton.setEnabled(true);
        Intrinsics.checkNotNull(binding);
        binding.ratingTitle.setVisibility(View.VISIBLE);
        Intrinsics.checkNotNull(binding);
        binding.ratingTitle.setText(title);
        Intrinsics.checkNotNull(binding);
        binding.rateButton.setText(buttonText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout and view IDs are used as raw numbers, so renaming a resource does not update
        // them; they must match the generated R values.
        View inflate = inflater.inflate(2131492918, container, false);
        // i tracks the ID of the view being looked up, so the exception at the end reports the
        // first missing view by name.
        int i = 2131296351;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296351);
        if (appCompatImageView != null) {
            i = 2131296366;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296366);
            if (appCompatImageView2 != null) {
                i = 2131296420;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131296420);
                if (imageView != null) {
                    i = 2131296465;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131296465);
                    if (imageView2 != null) {
                        i = 2131296485;
                        AppCompatImageView fifthStar = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296485);
                        if (fifthStar != null) {
                            i = 2131296490;
                            AppCompatImageView filledStarOne = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296490);
                            if (filledStarOne != null) {
                                i = 2131296491;
                                AppCompatImageView filledStar2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296491);
                                if (filledStar2 != null) {
                                    i = 2131296492;
                                    AppCompatImageView filledStar3 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296492);
                                    if (filledStar3 != null) {
                                        i = 2131296493;
                                        AppCompatImageView filledStar4 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296493);
                                        if (filledStar4 != null) {
                                            i = 2131296494;
                                            AppCompatImageView filledStar5 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296494);
                                            if (filledStar5 != null) {
                                                i = 2131296505;
                                                AppCompatImageView fourthStar = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296505);
                                                if (fourthStar != null) {
                                                    i = 2131296657;
                                                    AppCompatImageView oneStar = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296657);
                                                    if (oneStar != null) {
                                                        // The inflated root must be a RelativeLayout; any
                                                        // other root type makes this cast throw
                                                        // ClassCastException.
                                                        RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                                        i = 2131296698;
                                                        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, 2131296698);
                                                        if (appCompatButton != null) {
                                                            i = 2131296699;
                                                            // This view and the two Space views below are only
                                                            // checked for presence and are not stored in the
                                                            // binding.
                                                            if ((CardView) ViewBindings.findChildViewById(inflate, 2131296699) != null) {
                                                                i = 2131296700;
                                                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131296700);
                                                                if (appCompatTextView != null) {
                                                                    i = 2131296702;
                                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131296702);
                                                                    if (appCompatTextView2 != null) {
                                                                        i = 2131296776;
                                                                        if ((Space) ViewBindings.findChildViewById(inflate, 2131296776) != null) {
                                                                            i = 2131296777;
                                                                            if ((Space) ViewBindings.findChildViewById(inflate, 2131296777) != null) {
                                                                                i = 2131296846;
                                                                                AppCompatImageView thirdStar = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296846);
                                                                                if (thirdStar != null) {
                                                                                    i = 2131296850;
                                                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, 2131296850);
                                                                                    if (appCompatTextView3 != null) {
                                                                                        i = 2131296871;
                                                                                        AppCompatImageView twoStar = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131296871);
                                                                                        if (twoStar != null) {
                                                                                            // Built only after every lookup succeeded, so no
                                                                                            // field of the binding is null.
                                                                                            RateAppBinding binding = new RateAppBinding(
                                                                                                    relativeLayout,
                                                                                                    appCompatImageView,
                                                                                                    appCompatImageView2,
                                                                                                    imageView,
                                                                                                    imageView2,
                                                                                                    fifthStar,
                                                                                                    filledStarOne,
                                                                                                    filledStar2,
                                                                                                    filledStar3,
                                                                                                    filledStar4,
                                                                                                    filledStar5,
                                                                                                    fourthStar,
                                                                                                    oneStar,
                                                                                                    appCompatButton,
                                                                                                    appCompatTextView,
                                                                                                    appCompatTextView2,
                                                                                                    thirdStar,
                                                                                                    appCompatTextView3,
                                                                                                    twoStar
                                                                                            );
                                                                                            this.binding = binding;
                                                                                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "getRoot(...)");
                                                                                            return relativeLayout;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message names the resource whose ID
        // was last stored in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        int i = 0;
        // A null bundle means a first show. After recreation from saved state the dialog closes
        // itself, and the lists and listeners below are never set up, so filledStars and
        // emptyStars stay null.
        if (savedInstanceState == null) {

            // List order sets the reveal order: filledStarOne is shown first and filledStar5 last.
            List<AppCompatImageView> filledStars = CollectionsKt.listOf(
                    binding.filledStarOne,
                    binding.filledStar2,
                    binding.filledStar3,
                    binding.filledStar4,
                    binding.filledStar5
            );
            this.filledStars = filledStars;

            List<AppCompatImageView> emptyStars = CollectionsKt.listOf(
                    binding.oneStar,
                    binding.twoStar,
                    binding.thirdStar,
                    binding.fourthStar,
                    binding.fifthStar
            );
            this.emptyStars = emptyStars;

            // The list was assigned just above, so this check does not fire on this path.
            if (filledStars == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filledStars");
                throw null;
            }

            // Reveal the filled stars one after another, 200 ms apart
            for (Object obj : filledStars) {
                final AppCompatImageView star = (AppCompatImageView) obj;
                // Guards the running index against integer overflow; with five stars it stays
                // between 0 and 4.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                // The delay is computed as a long: indices 0 to 4 give 0, 200, 400, 600 and 800
                // ms, so the fifth star appears 0.8 s after the first. The runnable gets this
                // fragment and the specific star, so each scheduled task acts on its own view.
                star.postDelayed(new StarRevealRunnable(17, this, star), i * 200L);
                i++;
            }

            if (emptyStars == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emptyStars");
                throw null;
            }

            int i2 = 0;

            // Each empty star gets its own listener carrying its zero-based position, so tapping
            // the third star passes index 2 together with this fragment.
            for (Object obj2 : emptyStars) {
                // i3 is computed before the overflow check so the counter can move on at the end
                // of the iteration.
                int i3 = i2 + 1;
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                // The index is copied into a final local so each listener keeps the value from its
                // own iteration.
                final int index2 = i2;
                final AppCompatImageView stars = (AppCompatImageView) obj2;
                stars.setOnClickListener(new androidx.navigation.EmptyStarClickListener(index2, 2, this));
                i2 = i3;
            }

            RateAppBinding rateAppBinding = binding;
            // The rate and close buttons share one listener class, told apart only by the integer
            // 0 or 1.
            rateAppBinding.rateButton.setOnClickListener(new RateStarClickListener(this, 0));

            RateAppBinding rateAppBinding2 = binding;
            rateAppBinding2.closeButton.setOnClickListener(new RateStarClickListener(this, 1));

        } else {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references; showRatingResult must not be called after this, or its
        // null check throws.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // ratingState is dropped when the fragment leaves its host, after the view has already
        // been destroyed.
        ratingState = null;
    }
}
