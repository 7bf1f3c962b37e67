package app.resources.ids;

/**
 * Drawable Identifiers.
 */
public abstract class DrawableIds {
  /**
   * Cross drawable resource identifier.
   */
  public static final int ICON_CLOSE = R.drawable.ic_cross;

  /**
   * back drawable resource identifier.
   */
  public static final int ICON_BACK = R.drawable.ic_back;

  /**
   * arrow drawable resource identifier.
   */
  public static final int ICON_ARROW = R.drawable.ic_down_arrow;
}
