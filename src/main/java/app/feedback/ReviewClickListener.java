package app.feedback;

import android.content.Intent;
import android.view.View;

import lanrilor.soundbooster.louder.speaker.booster.ui.review.AppReviewDialogFragment;
import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity;
import lanrilor.soundbooster.louder.speaker.booster.ui.review.RateAppDialogFragment;

/** The review prompt's clicks: 0 like (the star dialog), 1 dislike (feedback), 2 close. */
public final class ReviewClickListener implements View.OnClickListener {
    private final AppReviewDialogFragment fragment;
    private final int which;

    public ReviewClickListener(AppReviewDialogFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 0:
                // The star dialog goes on the prompt's parent fragment manager, so it outlives the
                // prompt's dismiss. When SettingClickListener has shown the prompt on Settings'
                // child manager, the star dialog's parent is SettingFragment, which
                // RateStarClickListener needs for the review.
                new RateAppDialogFragment().show(fragment.getParentFragmentManager(), "RateAppDialogFragment");
                break;
            case 1:
                fragment.startActivity(new Intent(fragment.requireContext(), FeedbackActivity.class));
                break;
            default:
                break;
        }
        // The prompt closes in every case, including numbers other than 0 and 1.
        fragment.dismiss();
    }
}
