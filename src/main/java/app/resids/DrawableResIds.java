/*
 * Keeps two raw drawable resource ids as int constants.
 */
package app.resids;

public abstract class DrawableResIds {
    public static final int firstDrawableId = 2131230864;
    public static final int secondDrawableId = 2131230870;

}
