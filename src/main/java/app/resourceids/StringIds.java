/*
 * Holds two string resource ids, for a label and a hint.
 */
package app.resourceids;

public abstract class StringIds {
  public static final int labelResId = 2131952282;
  public static final int hintResId = 2131953339;
}
