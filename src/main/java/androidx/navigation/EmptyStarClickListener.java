package androidx.navigation;

import android.view.View;

import app.stub.RatingState;

import lanrilor.soundbooster.louder.speaker.booster.R;
import lanrilor.soundbooster.louder.speaker.booster.ui.review.RateAppDialogFragment;

/**
 * The app's indexed click listeners, told apart by the case number. 2: a tap on the star dialog's
 * empty star {@code index} rates index + 1 and shows the filled stars up to it with the result.
 */
public final class EmptyStarClickListener implements View.OnClickListener {
    private final int index;
    private final int which;
    private final Object owner;

    public EmptyStarClickListener(int index, int which, Object owner) {
        this.index = index;
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (which != 2) {
            return;
        }
        RateAppDialogFragment fragment = (RateAppDialogFragment) owner;
        int rating = index + 1;
        fragment.currentRating = rating;
        fragment.ratingState = new RatingState(rating);
        for (int i = 0; i < fragment.filledStars.size(); i++) {
            fragment.filledStars.get(i).setVisibility(i < rating ? View.VISIBLE : View.INVISIBLE);
        }
        if (rating >= 4) {
            fragment.showRatingResult(fragment.getString(R.string.rating_high_title),
                    fragment.getString(R.string.rating_high_message), fragment.getString(R.string.rate_button),
                    R.drawable.ic_rating_high);
        } else {
            fragment.showRatingResult(fragment.getString(R.string.rating_low_title),
                    fragment.getString(R.string.rating_low_message), fragment.getString(R.string.feedback),
                    R.drawable.ic_rating_low);
        }
    }
}
