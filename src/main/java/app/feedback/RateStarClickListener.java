/*
 * Handles the star dialog's two buttons by case number. Case 0 reads the rating the dialog holds:
 * four or more stars start the Play in-app review through the parent Settings fragment's review
 * manager, and fewer stars open the feedback activity. Every case, 1 included, then dismisses the
 * dialog.
 */
package app.feedback;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.play.core.review.ReviewManager;

import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity;
import lanrilor.soundbooster.louder.speaker.booster.ui.review.RateAppDialogFragment;
import lanrilor.soundbooster.louder.speaker.booster.ui.setting.SettingFragment;

/**
 * The star dialog's buttons: 0 rate (4 or 5 stars ask for the in-app review through the Settings
 * screen's review manager, fewer open feedback), 1 close.
 */
public final class RateStarClickListener implements View.OnClickListener {
    private final RateAppDialogFragment fragment;
    private final int which;

    public RateStarClickListener(RateAppDialogFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 0) {
            if (fragment.currentRating >= 4) {
                Fragment parent = fragment.getParentFragment();
                // The review starts only when the dialog's parent is a SettingFragment with a
                // reviewManager set. Otherwise a high rating just closes the dialog.
                if (parent instanceof SettingFragment && ((SettingFragment) parent).reviewManager != null) {
                    ReviewManager manager = ((SettingFragment) parent).reviewManager;
                    // The activity is taken now, before dismiss() below, because the completion
                    // listener runs later, when the dialog may no longer be attached.
                    android.app.Activity activity = fragment.requireActivity();
                    manager.requestReviewFlow().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            manager.launchReviewFlow(activity, task.getResult());
                        }
                    });
                }
            } else {
                fragment.startActivity(new Intent(fragment.requireContext(), FeedbackActivity.class));
            }
        }
        fragment.dismiss();
    }
}
