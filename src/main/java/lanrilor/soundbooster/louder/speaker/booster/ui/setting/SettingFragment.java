/*
 * Shows the settings screen: it inflates a scroll-view layout, checks that every required child
 * exists, and keeps a binding to the views it uses until the view is destroyed. Once the view
 * exists, it pads the scroll view for system bars, creates a Play review manager and gives each
 * clickable row its own click listener with a distinct index. Each time the fragment resumes, it
 * reads the saved language code from shared preferences and shows it upper-cased, or "English"
 * when none is set. The binding field is non-null only between onCreateView and onDestroyView, so
 * the other methods must run inside that window.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.setting;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.state.SystemBarsPaddingListener;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.prefs.AppPreferences;

import java.util.Locale;

import k1.SettingBinding;

import app.stub.SettingClickListener;
import app.stub.StubHolder;

import lanrilor.soundbooster.louder.speaker.booster.VBoosterApp;
import lanrilor.soundbooster.louder.speaker.booster.R;

/**
 * Its state lives in the binding and review manager fields, and both are filled while the view is
 * created.
 */
public final class SettingFragment extends Fragment {
    /**
     * This is the index for the back button's listener; the other rows use 1 to 4.
     */
    public static final int defaultIndex = 0;
    /**
     * Set in onCreateView and cleared in onDestroyView, so any read outside that window fails the
     * checkNotNull calls.
     */
    public SettingBinding binding;
    /**
     * Set in onViewCreated from the host activity; this class never reads it.
     */
    public ReviewManager reviewManager;

    static {
        // Runs once when the class loads, and the created object is not stored.
        new StubHolder(null);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ){

        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds a fragment's view itself.
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        // Every required child is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(root, R.id.backButton);
        if (backButton != null) {
            missingId = R.id.cardGeneral;
            // Some children, such as the cards, icons and titles, are only checked for presence
            // and are not kept in the binding.
            if (ViewBindings.findChildViewById(root, R.id.cardGeneral) != null) {
                missingId = R.id.cardSupport;
                if (ViewBindings.findChildViewById(root, R.id.cardSupport) != null) {
                    missingId = R.id.feedbackLayout;
                    LinearLayout feedbackLayout = ViewBindings.findChildViewById(root, R.id.feedbackLayout);
                    if (feedbackLayout != null) {
                        missingId = R.id.generalTitle;
                        if (ViewBindings.findChildViewById(root, R.id.generalTitle) != null) {
                            missingId = R.id.languageLayout;
                            LinearLayout languageLayout = ViewBindings.findChildViewById(root, R.id.languageLayout);
                            if (languageLayout != null) {
                                missingId = R.id.languageText;
                                TextView languageText = ViewBindings.findChildViewById(root, R.id.languageText);
                                if (languageText != null) {
                                    missingId = R.id.languageIcon;
                                    if (ViewBindings.findChildViewById(root, R.id.languageIcon) != null) {
                                        missingId = R.id.privacyLayout;
                                        LinearLayout privacyLayout = ViewBindings.findChildViewById(root, R.id.privacyLayout);
                                        if (privacyLayout != null) {
                                            missingId = R.id.rateLayout;
                                            LinearLayout rateLayout = ViewBindings.findChildViewById(root, R.id.rateLayout);
                                            if (rateLayout != null) {
                                                // The root itself is cast to ScrollView, so a layout
                                                // with a different root type fails here with a
                                                // ClassCastException instead of the missing-view
                                                // exception.
                                                ScrollView scrollView = (ScrollView) root;
                                                missingId = R.id.rateIcon;
                                                if (ViewBindings.findChildViewById(root, R.id.rateIcon) != null) {
                                                    missingId = R.id.feedbackIcon;
                                                    if (ViewBindings.findChildViewById(root, R.id.feedbackIcon) != null) {
                                                        missingId = R.id.privacyIcon;
                                                        if (ViewBindings.findChildViewById(root, R.id.privacyIcon) != null) {
                                                            missingId = R.id.supportTitle;
                                                            if (ViewBindings.findChildViewById(root, R.id.supportTitle) != null) {
                                                                missingId = R.id.settingTitle;
                                                                if (ViewBindings.findChildViewById(root, R.id.settingTitle) != null) {
                                                                    // The scroll view is passed as both the first and
                                                                    // the last argument, and onViewCreated later reads
                                                                    // it back as binding.scrollView.
                                                                    binding = new SettingBinding(scrollView, backButton,
                                                                            feedbackLayout, languageLayout, languageText,
                                                                            privacyLayout, rateLayout, scrollView);
                                                                    return scrollView;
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
        // Reached only when a lookup failed, and missingId then names that view; for example, a
        // layout without rateLayout throws a message ending in the resource name of
        // R.id.rateLayout.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        // Running this on every resume means a language saved while the fragment was paused shows
        // up when it returns.
        super.onResume();
        VBoosterApp.Companion.getClass();
        // checkNotNull throws if the singleton's preferences were never set up.
        SharedPreferences preferences = AppPreferences.getInstance().preferences;
        Intrinsics.checkNotNull(preferences);
        // The empty default makes a missing key and a stored empty string take the same "English"
        // branch below.
        String languages = preferences.getString("app_lang", "");
        SettingBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // A saved code is shown upper-cased, so "fr" becomes "FR"; Locale.ROOT keeps the result
        // independent of the device locale, so that, for example, "i" never becomes a dotted
        // capital.
        if (languages != null && languages.length() != 0) {
            languages = languages.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(languages, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        }
        else {
            languages = "English";
        }
        binding.languageText.setText(languages);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SettingBinding settingBinding = this.binding;
        Intrinsics.checkNotNull(settingBinding);
        // Applies padding to the scroll view when window insets arrive; the constructor argument's
        // meaning is defined in that listener class.
        SystemBarsPaddingListener listener = new SystemBarsPaddingListener(3);

        ViewCompat.setOnApplyWindowInsetsListener(settingBinding.scrollView, listener);
        // requireActivity throws IllegalStateException if the fragment has no activity.
        ReviewManager reviewManager = ReviewManagerFactory.create(this.requireActivity());
        Intrinsics.checkNotNullExpressionValue(reviewManager, "create(...)");
        this.reviewManager = reviewManager;

        SettingBinding binding;
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Each listener holds this fragment and an index from 0 for back up to 4 for privacy; the
        // binding is re-read and re-checked before every call.
        binding.backButton.setOnClickListener(new SettingClickListener(this,defaultIndex));

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.languageLayout.setOnClickListener(new SettingClickListener(this, 1));

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.rateLayout.setOnClickListener(new SettingClickListener(this, 2));

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.feedbackLayout.setOnClickListener(new SettingClickListener(this, 3));

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        binding.privacyLayout.setOnClickListener(new SettingClickListener(this, 4));

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy be collected while the fragment instance
        // lives on, for example on the back stack.
        this.binding = null;
    }

}
