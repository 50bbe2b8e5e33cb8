/*
 * Holds the settings layout's views in public fields, so the screen's code reaches them directly
 * instead of searching the view tree. The constructor only stores what it is given, and getRoot
 * hands back the first ScrollView argument.
 */
package k1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of the settings layout; SettingFragment looks its views up. */
public final class SettingBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as ViewBinding requires. scrollView below is
     * a separate field that holds the last constructor argument.
     */
    private final ScrollView rootView;
    public final ImageView backButton;
    public final LinearLayout feedbackLayout;
    public final LinearLayout languageLayout;
    public final TextView languageText;
    public final LinearLayout privacyLayout;
    public final LinearLayout rateLayout;
    public final ScrollView scrollView;

    public SettingBinding(ScrollView rootView, ImageView backButton, LinearLayout feedbackLayout,
                          LinearLayout languageLayout, TextView languageText, LinearLayout privacyLayout,
                          LinearLayout rateLayout, ScrollView scrollView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.feedbackLayout = feedbackLayout;
        this.languageLayout = languageLayout;
        this.languageText = languageText;
        this.privacyLayout = privacyLayout;
        this.rateLayout = rateLayout;
        this.scrollView = scrollView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
