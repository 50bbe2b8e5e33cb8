/*
 * Routes taps on the Settings screen rows by case number. Back and the language picker go through
 * the fragment's NavController. The review prompt is shown on the fragment's child manager.
 * Feedback and the privacy policy start activities.
 */
package app.stub;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import lanrilor.soundbooster.louder.speaker.booster.R;
import lanrilor.soundbooster.louder.speaker.booster.ui.review.AppReviewDialogFragment;
import lanrilor.soundbooster.louder.speaker.booster.ui.review.FeedbackActivity;
import lanrilor.soundbooster.louder.speaker.booster.ui.setting.SettingFragment;

/**
 * The settings rows: 0 back to the main screen, 1 the language picker, 2 the review prompt,
 * 3 feedback, 4 the privacy policy.
 */
public final class SettingClickListener implements View.OnClickListener {
    private final SettingFragment fragment;
    private final int which;

    public SettingClickListener(SettingFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 0:
                // popBackStack returns to whichever destination came before Settings, not to a
                // fixed screen.
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            case 1:
                NavHostFragment.findNavController(fragment).navigate(R.id.navigation_language);
                break;
            case 2:
                // The child manager makes SettingFragment the parent of this prompt and of the
                // star dialog it opens, and RateStarClickListener looks for the review manager
                // there.
                new AppReviewDialogFragment().show(fragment.getChildFragmentManager(), "AppReviewDialogFragment");
                break;
            case 3:
                fragment.startActivity(new Intent(fragment.requireContext(), FeedbackActivity.class));
                break;
            // Any number other than 0 to 3 lands here and opens the policy URL from the string
            // resources in a viewer app.
            default:
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.privacy_policy_url))));
                break;
        }
    }
}
