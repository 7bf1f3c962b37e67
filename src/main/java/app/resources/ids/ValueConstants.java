package app.resources.ids;

/**
 * Plain integer constants; the sizes carry no unit here.
 */
public abstract class ValueConstants {

  /**
   * default mode constant
   */
  public static final int DEFAULT_MODE = 0;

  /**
   * small size constant
   */
  public static final int SMALL_SIZE = 25;

  /**
   * large size constant
   */
  public static final int LARGE_SIZE = 28;
}
