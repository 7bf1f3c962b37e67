/*
 * Holds a single compile-time int constant, named as an icon resource id.
 */
package resids;

public abstract class ApeResIds {
  public static final int iconResId = 2131099732;
}
