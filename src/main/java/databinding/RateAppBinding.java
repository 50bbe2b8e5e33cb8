/*
 * Holds the star dialog's nineteen views, handed in already found, as fields the dialog fragment
 * can read. The class inflates and checks nothing, so each constructor argument must be the view
 * its field names; swapping two of the same type would go unnoticed.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of the star dialog's layout; RateAppDialogFragment looks its views up. */
public final class RateAppBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AppCompatImageView starBackground;
    public final AppCompatImageView starShadow;
    public final ImageView closeButton;
    public final ImageView ratingImage;
    public final AppCompatImageView fifthStar;
    /**
     * EmptyStarClickListener treats list position i as star i + 1 and shows positions below the
     * rating. Any list built from these five filled stars must therefore keep the order one to
     * five: with a rating of 3, positions 0 to 2 become visible and 3 and 4 invisible.
     */
    public final AppCompatImageView filledStarOne;
    public final AppCompatImageView filledStar2;
    public final AppCompatImageView filledStar3;
    public final AppCompatImageView filledStar4;
    public final AppCompatImageView filledStar5;
    public final AppCompatImageView fourthStar;
    /**
     * The empty stars are named by word while the filled ones are numbered.
     * EmptyStarClickListener's index counts from 0, so the empty star at index 2 rates 3.
     */
    public final AppCompatImageView oneStar;
    /**
     * RateStarClickListener's case 0 reads the rating the dialog holds, and case 1 only dismisses.
     * Both cases close the dialog, so the rate action must run before anything that depends on the
     * dialog being attached.
     */
    public final AppCompatButton rateButton;
    public final AppCompatTextView ratingMessage;
    public final AppCompatTextView ratingTitle;
    public final AppCompatImageView thirdStar;
    public final AppCompatTextView titleTv;
    public final AppCompatImageView twoStar;

    public RateAppBinding(RelativeLayout rootView, AppCompatImageView starBackground, AppCompatImageView starShadow,
                          ImageView closeButton, ImageView ratingImage, AppCompatImageView fifthStar,
                          AppCompatImageView filledStarOne, AppCompatImageView filledStar2,
                          AppCompatImageView filledStar3, AppCompatImageView filledStar4,
                          AppCompatImageView filledStar5, AppCompatImageView fourthStar, AppCompatImageView oneStar,
                          AppCompatButton rateButton, AppCompatTextView ratingMessage, AppCompatTextView ratingTitle,
                          AppCompatImageView thirdStar, AppCompatTextView titleTv, AppCompatImageView twoStar) {
        this.rootView = rootView;
        this.starBackground = starBackground;
        this.starShadow = starShadow;
        this.closeButton = closeButton;
        this.ratingImage = ratingImage;
        this.fifthStar = fifthStar;
        this.filledStarOne = filledStarOne;
        this.filledStar2 = filledStar2;
        this.filledStar3 = filledStar3;
        this.filledStar4 = filledStar4;
        this.filledStar5 = filledStar5;
        this.fourthStar = fourthStar;
        this.oneStar = oneStar;
        this.rateButton = rateButton;
        this.ratingMessage = ratingMessage;
        this.ratingTitle = ratingTitle;
        this.thirdStar = thirdStar;
        this.titleTv = titleTv;
        this.twoStar = twoStar;
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the outer RelativeLayout, the root that ViewBinding's getRoot stands for.
        return rootView;
    }
}
