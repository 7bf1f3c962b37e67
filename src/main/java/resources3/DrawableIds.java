/*
 * Two drawable resource ids, assigned once in a static block.
 */
package resources3;

public abstract class DrawableIds {
  public static final int imageResId;
  public static final int backgroundResId;

  static {
    imageResId = R.drawable.ic_bar;
    backgroundResId = R.drawable.bg_button_white_rounded;
  }
}
