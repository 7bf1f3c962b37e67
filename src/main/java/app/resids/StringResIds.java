/*
 * Keeps four raw string resource ids as literals and one color id read from R.color, all as int
 * constants.
 */
package app.resids;

/**
 * Resource id constants.
 */
public abstract class StringResIds {
    public static final int firstStringId = 2131099725;
    public static final int secondStringId = 2131099726;
    public static final int thirdStringId = 2131099741;
    public static final int fourthStringId = 2131100560;
    public static final int stepColor = R.color.step_color;
}
