package androidx.constraintlayout.motion.widget;

import android.view.View;

import lanrilor.soundbooster.louder.speaker.booster.ui.review.RateAppDialogFragment;

/**
 * The app's posted view work, told apart by the case number. 17: the star dialog reveals one filled
 * star, unless a rating has been chosen since.
 */
public final class StarRevealRunnable implements Runnable {
    private final int which;
    private final Object owner;
    private final View view;

    public StarRevealRunnable(int which, Object owner, View view) {
        this.which = which;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (which == 17 && ((RateAppDialogFragment) owner).currentRating == 0) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
