/*
 * Holds one drawable resource id as a literal int constant.
 */
package app.resourceids;

public abstract class DrawableIds {
  public static final int iconResId = 2131231341;
}
