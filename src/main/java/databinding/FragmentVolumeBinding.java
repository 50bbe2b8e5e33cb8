/*
 * Binds the volume layout's three views into typed fields. inflate builds the layout and passes
 * its root to bind, which looks the views up one after another and throws on the first one
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lanrilor.soundbooster.louder.speaker.booster.R;
import lanrilor.soundbooster.louder.speaker.booster.customview.AnalogController;

/** View binding of fragment_volume, as the generator writes it. */
public final class FragmentVolumeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView levelList;
    public final SeekBar seekBar;
    public final AnalogController volBooster;

    private FragmentVolumeBinding(LinearLayout rootView, RecyclerView levelList, SeekBar seekBar,
                                  AnalogController volBooster) {
        this.rootView = rootView;
        this.levelList = levelList;
        this.seekBar = seekBar;
        this.volBooster = volBooster;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentVolumeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand, as in the equalizer binding, so that root is the
        // layout itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentVolumeBinding bind(View rootView) {
        // id always holds the ID being looked up, so the single throw after the nested checks
        // reports whichever lookup failed.
        int id = R.id.levelList;
        RecyclerView levelList = ViewBindings.findChildViewById(rootView, id);
        if (levelList != null) {
            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar != null) {
                id = R.id.volBooster;
                AnalogController volBooster = ViewBindings.findChildViewById(rootView, id);
                if (volBooster != null) {
                    // Built only when all three views are found. The cast needs the layout's outer
                    // element to be a LinearLayout.
                    return new FragmentVolumeBinding((LinearLayout) rootView, levelList, seekBar, volBooster);
                }
            }
        }
        // Reached only when a lookup returns null. For example, if levelList and seekBar are found
        // but volBooster is not, id is R.id.volBooster and its resource name goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
