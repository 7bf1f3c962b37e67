/*
 * Color resource ids: two fixed integers and four read from R.color, which follow whatever values
 * R.color holds.
 */
package dimens;

public abstract class ColorIds {
    public static final int primaryId = 2131558468;
    public static final int accentId = 2131558627;
    public static final int beam = R.color.beam;
    public static final int secondaryBeam = R.color.secondary_beam;
    public static final int track = R.color.track;
    public static final int trackHighlighted = R.color.track_highlighted;
}
