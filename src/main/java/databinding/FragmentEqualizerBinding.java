/*
 * Binds the equalizer layout's views into typed fields. inflate creates the layout and hands its
 * root to bind, which looks up ten required children by ID and throws on the first one missing.
 * The five band seek bars reach the private constructor as one array and are stored in seekBar1 to
 * seekBar5 in ID order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lanrilor.soundbooster.louder.speaker.booster.R;
import lanrilor.soundbooster.louder.speaker.booster.customview.AnalogController;

/** View binding of fragment_equalizer, as the generator writes it. */
public final class FragmentEqualizerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout bandContainer;
    public final AnalogController bassKnob;
    public final SwitchCompat enableSwitch;
    public final AnalogController reverbKnob;
    public final SeekBar seekBar1;
    public final SeekBar seekBar2;
    public final SeekBar seekBar3;
    public final SeekBar seekBar4;
    public final SeekBar seekBar5;
    public final AppCompatButton selectButton;

    private FragmentEqualizerBinding(LinearLayout rootView, LinearLayout bandContainer, AnalogController bassKnob,
                                     SwitchCompat enableSwitch, AnalogController reverbKnob, SeekBar[] seekBars,
                                     AppCompatButton selectButton) {
        this.rootView = rootView;
        this.bandContainer = bandContainer;
        this.bassKnob = bassKnob;
        this.enableSwitch = enableSwitch;
        this.reverbKnob = reverbKnob;
        this.seekBar1 = seekBars[0];
        this.seekBar2 = seekBars[1];
        this.seekBar3 = seekBars[2];
        this.seekBar4 = seekBars[3];
        this.seekBar5 = seekBars[4];
        this.selectButton = selectButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEqualizerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached and added by hand, because inflate with attachToParent
        // true would return the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.fragment_equalizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEqualizerBinding bind(View rootView) {
        // The order of this array sets the indexes used below: 0 band container, 1 bass knob, 2
        // switch, 3 reverb knob, 4 to 8 the band bars, 9 the button.
        int[] ids = {R.id.bandContainer, R.id.bassKnob, R.id.enableSwitch, R.id.reverbKnob, R.id.seekBar1,
                R.id.seekBar2, R.id.seekBar3, R.id.seekBar4, R.id.seekBar5, R.id.selectButton};
        View[] views = new View[ids.length];
        // Each ID is checked as soon as it is looked up, so the message names the first missing
        // view. For example, if the first six views are found, the message names seekBar3.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Throwing here instead of returning a partly filled binding keeps every field
                // non-null for callers.
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts follow the array order, so a view of another type under one of these IDs
        // throws ClassCastException.
        SeekBar[] seekBars = {(SeekBar) views[4], (SeekBar) views[5], (SeekBar) views[6], (SeekBar) views[7],
                (SeekBar) views[8]};
        // rootView itself must be a LinearLayout, the layout's outer element.
        return new FragmentEqualizerBinding((LinearLayout) rootView, (LinearLayout) views[0],
                (AnalogController) views[1], (SwitchCompat) views[2], (AnalogController) views[3], seekBars,
                (AppCompatButton) views[9]);
    }
}
