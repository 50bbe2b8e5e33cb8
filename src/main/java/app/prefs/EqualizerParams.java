package app.prefs;

/**
 * The equalizer's current parameters; seekbarpos holds the band levels in millibels.
 */
public final class EqualizerParams {
    public short bassStrength;
    public int presetIndex;
    public short reverbPreset;
    public int[] seekbarpos;
    public short virtualizerStrength;
}
