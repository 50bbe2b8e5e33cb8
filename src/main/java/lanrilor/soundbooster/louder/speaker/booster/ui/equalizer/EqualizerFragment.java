/*
 * Builds the equalizer screen for four platform audio effects (Equalizer, BassBoost, PresetReverb
 * and Virtualizer) that MainActivity owns. onCreate takes those effects and pushes the values held
 * in the static EffectState back into them. onViewCreated then sets up the enable switch, the
 * apply button, the bass and reverb knobs, five band sliders and the preset spinner from that same
 * state. The knob, slider and spinner handlers write each change to the effect and to EffectState,
 * so settings outlive a recreated fragment. While EffectState.enabled is false, those handlers
 * only show a toast. onCreate must run before onViewCreated, because the view code uses the effect
 * fields it fills.
 */
package lanrilor.soundbooster.louder.speaker.booster.ui.equalizer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import databinding.FragmentEqualizerBinding;

import java.util.ArrayList;

import app.effects.EffectState;

import tasks.FragmentRunnable;

import lanrilor.soundbooster.louder.speaker.booster.MainActivity;
import lanrilor.soundbooster.louder.speaker.booster.R;
import lanrilor.soundbooster.louder.speaker.booster.customview.AnalogController;

public class EqualizerFragment extends Fragment implements ServiceConnection {

    public Context context;
    /**
     * Shared accent applied to both knobs' paints and to every band slider's thumb.
     */
    public static final int accentColor = Color.parseColor("#4caf50");

    public AnalogController bassKnob;
    public AnalogController reverbKnob;
    public Spinner presetSpinner;

    public Equalizer equalizer = null;
    public BassBoost bassBoost = null;
    public PresetReverb presetReverb;
    public Virtualizer virtualizer;
    /**
     * Reverb knob position on its 19-step scale, derived from the stored 0 to 6 reverb level.
     */
    public int reverbLevel = 0;
    /** The reverb knob's preset for each stored level 0 to 6, as its listener sets them. */
    public static final short[] REVERB_PRESETS = {PresetReverb.PRESET_NONE, PresetReverb.PRESET_PLATE,
            PresetReverb.PRESET_LARGEHALL, PresetReverb.PRESET_MEDIUMHALL, PresetReverb.PRESET_SMALLROOM,
            PresetReverb.PRESET_MEDIUMROOM, PresetReverb.PRESET_LARGEROOM};

    public short bandCount;
    /**
     * Each band's slider position, that is its level in millibels minus the equalizer's lowest
     * level; written only while the sliders are set up.
     */
    public float[] bandLevels;
    /**
     * Filled in the band loop in band order, then read by the spinner listener to move the sliders
     * to a preset's levels.
     */
    public final SeekBar[] seekBars = new SeekBar[5];

    /**
     * Mirrors EffectState.applied and the select button's selected look; the button's click
     * handler flips all three together.
     */
    public boolean selectedState = false;

    public Paint paint;

    public FragmentEqualizerBinding binding;

    public EqualizerFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Also unchecks the switch; a CompoundButton only calls its listener on a real change, so
     * calling this from the switch's own listener does not loop back.
     */
    public final void disableControls(){
        bassKnob.setAnalogEnabled(false);
        reverbKnob.setAnalogEnabled(false);
        binding.enableSwitch.setChecked(false);
        binding.seekBar1.setEnabled(false);
        binding.seekBar2.setEnabled(false);
        binding.seekBar3.setEnabled(false);
        binding.seekBar4.setEnabled(false);
        binding.seekBar5.setEnabled(false);

    }
    public final void enableControls(){
        bassKnob.setAnalogEnabled(true);
        reverbKnob.setAnalogEnabled(true);
        binding.enableSwitch.setChecked(true);
        binding.seekBar1.setEnabled(true);
        binding.seekBar2.setEnabled(true);
        binding.seekBar3.setEnabled(true);
        binding.seekBar4.setEnabled(true);
        binding.seekBar5.setEnabled(true);
    }

    /*
    Takes the audio effect objects from MainActivity and restores their saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be MainActivity with all four effects already created,
        // since they are used below without null checks.
        equalizer = ((MainActivity) getActivity()).equalizer;
        bassBoost = ((MainActivity) getActivity()).bassBoost;
        presetReverb = ((MainActivity) getActivity()).presetReverb;
        virtualizer = ((MainActivity) getActivity()).virtualizer;
        Log.d("equalizer", "is enabled" + EffectState.enabled);
        // revert back to last
        bassBoost.setEnabled(EffectState.enabled);
        BassBoost.Settings bbTempSetting = bassBoost.getProperties();
        // BassBoost.Settings(String) parses the toString form, so this copies the live settings
        // and only the strength is changed before writing them back.
        BassBoost.Settings bbTempSetting2 = new BassBoost.Settings(bbTempSetting.toString());
        bbTempSetting2.strength = EffectState.settings.bassStrength;
        bassBoost.setProperties(bbTempSetting2);

        // reverbPreset must be a stored level from 0 to 6, or the table lookup throws.
        presetReverb.setPreset(REVERB_PRESETS[EffectState.settings.reverbPreset]);
        presetReverb.setEnabled(EffectState.enabled);
        virtualizer.setEnabled(EffectState.enabled);
        Virtualizer.Settings virtualizerTempSettings = virtualizer.getProperties();
        Virtualizer.Settings newSettings = new Virtualizer.Settings(virtualizerTempSettings.toString());
        newSettings.strength = EffectState.settings.virtualizerStrength;
        virtualizer.setProperties(newSettings);

        equalizer.setEnabled(EffectState.enabled);
        // presetIndex 0 means the user's own band levels, so every band is restored one by one;
        // any other value is the spinner position, one past the device preset handed to usePreset.
        if (EffectState.presetIndex == 0) {
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                equalizer.setBandLevel(band, (short) EffectState.bandLevels[band]);
            }
        } else {
            equalizer.usePreset((short) (EffectState.presetIndex - 1));
        }
        // Carries the saved applied flag into the field that onViewCreated checks when it restores
        // the select button.
        selectedState = EffectState.applied;
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding lives from here until onDestroyView clears it; only code running in that
        // window can use it.
        binding = FragmentEqualizerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        presetSpinner = view.findViewById(R.id.preset_spinner);
        paint = new Paint();

        ImageView youtubeButton = view.findViewById(R.id.youtube);
        // Opens the linked screen through the navigation graph's generated action.
        youtubeButton.setOnClickListener(v -> NavHostFragment.findNavController(this).navigate(EqualizerFragmentDirections.actionNavigationEqualizerToNavigationYoutube()));

        // Enable/disable switch
        binding.enableSwitch.setChecked(EffectState.enabled);
        // Keeps EffectState.enabled and the four effects in step with the switch; the other handlers
        // read it before touching any effect.
        binding.enableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                enableControls();
                EffectState.enabled = true;
            } else {
                disableControls();
                EffectState.enabled = false;
            }
            equalizer.setEnabled(isChecked);
            bassBoost.setEnabled(isChecked);
            presetReverb.setEnabled(isChecked);
            virtualizer.setEnabled(isChecked);
        });

        // SELECT BUTTON
        binding.selectButton.setOnClickListener(v -> {
            if (!selectedState) {
                binding.selectButton.setSelected(true);
                selectedState = true;
                EffectState.applied = true;
                if (getActivity() != null)
                    ((MainActivity) getActivity()).applyEffects(true);

            } else {
                binding.selectButton.setSelected(false);
                selectedState = false;
                EffectState.applied = false;
                if (getActivity() != null)
                    ((MainActivity) getActivity()).applyEffects(false);
            }
        });


        /**BASS REVERB**/
        bassKnob = binding.bassKnob;
        reverbKnob = binding.reverbKnob;
        bassKnob.setLabel(getString(R.string.bass));
        reverbKnob.setLabel(getString(R.string.reverb));

        // The knobs draw with these paints, so invalidate() is needed to redraw them in the new
        // colour.
        bassKnob.getCirclePaint2().setColor(accentColor);
        bassKnob.getLinePaint().setColor(accentColor);
        bassKnob.invalidate();

        reverbKnob.getCirclePaint2().setColor(accentColor);
        reverbKnob.getLinePaint().setColor(accentColor);
        reverbKnob.invalidate();

        // Set the initial knob progress
        if (!EffectState.initialized) {
            int bassLevel = 0;
            if (bassBoost != null) {
                try {
                    // Maps bass strength (0 to 1000) onto the knob's 19 steps, for example 500
                    // gives 9500 / 1000 = 9 and 1000 gives 19.
                    bassLevel = bassBoost.getRoundedStrength() * 19 / 1000;
                } catch (Exception e) {
                    // On failure the knob falls back to its lowest position.
                    bassLevel = 0;
                    e.printStackTrace();
                }
            }
            if (presetReverb != null) {
                try {
                    // Maps the stored level 0 to 6 onto the same 19-step scale, for example level 3
                    // gives 57 / 6 = 9.
                    reverbLevel = EffectState.settings.reverbPreset * 19 / 6;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A level of 0 is shown as step 1, so the knob never rests at zero.
            if (bassLevel == 0) bassKnob.setProgress(1);
            else bassKnob.setProgress(bassLevel);
            if (reverbLevel != 0) reverbKnob.setProgress(reverbLevel);
            else reverbKnob.setProgress(1);

        } else {
            // EffectState.bassLevel is stored in strength units by the bass listener, so the same
            // 19 / 1000 scaling turns it back into a knob step.
            int bassLevel = EffectState.bassLevel * 19 / 1000;
            reverbLevel = EffectState.reverbLevel * 19 / 6;

            if (bassLevel == 0) bassKnob.setProgress(1);
            else bassKnob.setProgress(bassLevel);
            if (reverbLevel != 0) reverbKnob.setProgress(reverbLevel);
            else reverbKnob.setProgress(1);
        }

        // Turns a knob step into a bass strength, for example step 10 gives 10000 / 19 = 526,
        // which goes to the effect and to both stored copies.
        bassKnob.setOnProgressChangedListener((progress, fromUser) -> {
            if (EffectState.enabled) {
                // Step 0 is raised to 1, so the strength worked out below is at least 1000 / 19 =
                // 52.
                if (progress == 0) progress = 1;
                int finalBassPercent = (progress * 1000 / 19);
                EffectState.bassLevel = finalBassPercent;
                if (finalBassPercent != 0) {
                    try {
                        if (bassBoost != null) {
                            BassBoost.Settings bbTempSetting = bassBoost.getProperties();
                            BassBoost.Settings bbTempSetting2 = new BassBoost.Settings(bbTempSetting.toString());
                            bbTempSetting2.strength = (short) finalBassPercent;
                            bassBoost.setProperties(bbTempSetting2);
                            EffectState.settings.bassStrength = (short) finalBassPercent;
                        }
                    } catch (Exception e) {
                        showToast("Not working");
                    }
                }
            } else {
                showToast("Please enable effect");
            }
        });

        reverbKnob.setOnProgressChangedListener((progress, fromUser) -> {
            if (EffectState.enabled) {
                if (progress == 0) progress = 1;
                // Maps the 19 steps onto the seven reverb levels, for example step 19 gives 6,
                // step 10 gives 60 / 19 = 3 and step 1 gives 0.
                int presetReverbLevel = (progress * 6 / 19);
                EffectState.reverbLevel = presetReverbLevel;
                try {

                    if (presetReverb != null) {
                        // EffectState.settings.reverbPreset stores this 0 to 6 level; REVERB_PRESETS
                        // turns it back into the PresetReverb constant set here.
                        switch (presetReverbLevel) {
                            case 6 -> {
                                presetReverb.setPreset(PresetReverb.PRESET_LARGEROOM);
                                EffectState.settings.reverbPreset = 6;
                            }
                            case 5 -> {
                                presetReverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
                                EffectState.settings.reverbPreset = 5;
                            }
                            case 4 -> {
                                presetReverb.setPreset(PresetReverb.PRESET_SMALLROOM);
                                EffectState.settings.reverbPreset = 4;
                            }
                            case 3 -> {
                                presetReverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
                                EffectState.settings.reverbPreset = 3;
                            }
                            case 2 -> {
                                presetReverb.setPreset(PresetReverb.PRESET_LARGEHALL);
                                EffectState.settings.reverbPreset = 2;
                            }
                            case 1 -> {
                                presetReverb.setPreset(PresetReverb.PRESET_PLATE);
                                EffectState.settings.reverbPreset = 1;
                            }
                            default -> {
                                presetReverb.setPreset(PresetReverb.PRESET_NONE);
                                EffectState.settings.reverbPreset = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    showToast("Not working");
                    return;
                }

            } else {
                showToast("Please enable effect");
            }
        });

        LinearLayout equalizerScrollView = binding.bandContainer;
        TextView equalizerHeader = new TextView(getContext());
        equalizerHeader.setText(R.string.equalizer);
        equalizerHeader.setTextSize(20);
        equalizerHeader.setGravity(Gravity.CENTER_HORIZONTAL);

        bandCount = 5; // the layout has five band sliders
        bandLevels = new float[bandCount];
        // The platform gives the band level range in millibels, for example -1500 to 1500.
        short lowerEqualizerBandLevel = equalizer.getBandLevelRange()[0];
        short upperEqualizerBandLevel = equalizer.getBandLevelRange()[1];

        for (short i = 0; i < bandCount; i++) {
            TextView TVequalizerFreqView = new TextView(getContext());
            TVequalizerFreqView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            TVequalizerFreqView.setGravity(Gravity.CENTER_HORIZONTAL);
            TVequalizerFreqView.setTextColor(Color.parseColor("#FFFFFF"));
            // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz, for example 60000
            // shows as 60Hz.
            TVequalizerFreqView.setText((equalizer.getCenterFreq(i) / 1000) + "Hz");

            LinearLayout TVtmp = new LinearLayout(getContext());
            TVtmp.setOrientation(LinearLayout.VERTICAL);

            // min and max level labels
            TextView lowerIndicatorView = new TextView(getContext());
            lowerIndicatorView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            lowerIndicatorView.setTextColor(Color.parseColor("#FFFFFF"));
            // Millibels divided by 100 give whole decibels, for example -1500 shows as -15dB.
            lowerIndicatorView.setText((lowerEqualizerBandLevel / 100) + "dB");

            TextView upperIndicatorView = new TextView(getContext());
            lowerIndicatorView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            upperIndicatorView.setTextColor(Color.parseColor("#FFFFFF"));
            upperIndicatorView.setText((upperEqualizerBandLevel / 100) + "dB");

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            layoutParams.weight = 1;
            //apply settings to bar
            SeekBar bar2 = new SeekBar(getContext());
            TextView bandIndicatorView = new TextView(getContext());
            // # seekBars Matches bandCount = 5
            switch (i) {
                case 0:
                    // Uses the layout's slider and label for this band; the views built just above
                    // are replaced.
                    bar2 = view.findViewById(R.id.seekBar1);
                    bandIndicatorView = view.findViewById(R.id.e1);
                    break;
                case 1:
                    bar2 = view.findViewById(R.id.seekBar2);
                    bandIndicatorView = view.findViewById(R.id.e2);
                    break;
                case 2:
                    bar2 = view.findViewById(R.id.seekBar3);
                    bandIndicatorView = view.findViewById(R.id.e3);
                    break;
                case 3:
                    bar2 = view.findViewById(R.id.seekBar4);
                    bandIndicatorView = view.findViewById(R.id.e4);
                    break;
                case 4:
                    bar2 = view.findViewById(R.id.seekBar5);
                    bandIndicatorView = view.findViewById(R.id.e5);
                    break;
            }


            // Kept for the spinner listener, which moves this slider when a preset is chosen.
            seekBars[i] = bar2;

            bar2.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN));
            bar2.getThumb().setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
            bar2.setId(i);
            // Progress runs from 0 up to the width of the band range, for example 3000 for -1500
            // to 1500, so progress 1500 stands for 0 millibels.
            bar2.setMax(upperEqualizerBandLevel - lowerEqualizerBandLevel);
            bandIndicatorView.setText(TVequalizerFreqView.getText());
            bandIndicatorView.setTextColor(Color.WHITE);
            bandIndicatorView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            if (EffectState.initialized) {
                // EffectState.bandLevels holds millibels, so subtracting the lowest level gives
                // the slider position.
                float level = (float) (EffectState.bandLevels[i] - lowerEqualizerBandLevel);
                bandLevels[i] = level;
                // Set before the change listener is attached, so the restored position is not
                // written back to the equalizer.
                bar2.setProgress((int) level);
            } else {
                // Otherwise the slider takes the equalizer's live level, which is copied into
                // EffectState before it is marked initialized.
                bandLevels[i] = (float) (equalizer.getBandLevel(i) - lowerEqualizerBandLevel);
                bar2.setProgress(equalizer.getBandLevel(i) - lowerEqualizerBandLevel);
                EffectState.bandLevels[i] = equalizer.getBandLevel(i);
                EffectState.initialized = true;
            }
            // The listener needs a fixed copy of the band index, because i keeps changing.
            final short k = i;
            bar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (EffectState.enabled) {
                        // Adding the lowest level turns progress back into millibels, for example
                        // progress 2000 with a lowest level of -1500 gives 500.
                        equalizer.setBandLevel((short) (k), (short) (progress + lowerEqualizerBandLevel));
                        EffectState.bandLevels[k] = (short) (progress + lowerEqualizerBandLevel);
                        // Any slider change counts as a custom curve, which is restored band by
                        // band.
                        EffectState.presetIndex = 0;
                    } else {
                        showToast("Please enable effect");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

        }

        //Spinner Setup
        ArrayList<String> presets = new ArrayList<>();
        // The adapter wraps this same list, so names added after it is built still show. Position
        // 0 is the custom entry and device preset n sits at position n + 1.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_equalizer_item, presets);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presets.add("Custom");
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            presets.add(equalizer.getPresetName(i));
        }
        presetSpinner.setAdapter(adapter);
        if (EffectState.initialized && EffectState.presetIndex != 0) {
            // When you come back to app adjust preset spinner to current preset
            presetSpinner.setSelection(EffectState.presetIndex);
        }
        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (EffectState.enabled) {
                    if (position != 0) {
                        // Spinner positions are one ahead of the device preset numbers because of
                        // the custom entry at 0.
                        equalizer.usePreset((short) (position - 1));
                        for (short band = 0; band < bandCount; band++) {// move the sliders to the preset's band levels
                            float level = (float) (equalizer.getBandLevel(band) - equalizer.getBandLevelRange()[0]);
                            seekBars[band].setProgress((int) level);
                        }
                        // Set after the bars, whose listeners mark the curve custom (0); kept as
                        // the spinner position, which is what the restore selects.
                        EffectState.presetIndex = position;
                    } else {
                        // Picking the custom entry only marks the state and leaves the current
                        // band levels as they are.
                        EffectState.presetIndex = 0;
                    }

                } else {
                    showToast("Please enable effect");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Sets up the paint's colour and stroke width.
        paint.setColor(Color.parseColor("#555555"));
        paint.setStrokeWidth(Float.parseFloat("1.1"));

        // queued to run on the view's UI thread
        binding.enableSwitch.post(new FragmentRunnable(this, 4));

        // The switch already matches EffectState.enabled, so setChecked here causes no callback
        // and only the knobs and sliders change state.
        if (EffectState.enabled) {
            enableControls();
        } else {
            disableControls();
        }
        // restore the applied state of the select button
        if (EffectState.applied || selectedState) {
            binding.selectButton.setSelected(true);
            selectedState = true;
            EffectState.applied = true;
            if (getActivity() != null)
                ((MainActivity) getActivity()).applyEffects(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the destroyed view hierarchy is not kept alive by the fragment.
        binding = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Service callbacks only log; the fragment acts on no binder here.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.d("VBReceiver", "service connected from main screen");

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d("VBReceiver", "service disConnected from main screen");
    }
}
