/*
 * Three compile-time int constants, named as button resource ids.
 */
package resids;

public abstract class ButtonResIds {
  public static final int firstResId = 2131558428;
  public static final int secondResId = 2131558618;
  public static final int thirdResId = 2131558619;
}
