/*
 * Three compile-time int constants, named as title, subtitle and action string ids.
 */
package resids;

public abstract class StringResIds {
  public static final int titleResId = 2132017471;
  public static final int subtitleResId = 2132017477;
  public static final int actionResId = 2132018386;
}
