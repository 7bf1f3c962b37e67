package app.resources.ids;

/**
 * These are resource ids, not text; resolve them through a Context before display.
 */
public abstract class StringIds {
  /**
   * No Data Available string resource identifier.
   */
  public static final int TITLE_TEXT = R.string.no_data_available_title;

  /**
   * Hint string resource identifier.
   */
  public static final int HINT_TEXT = R.string.no_data_available_hint;

  /**
   * Error string resource identifier.
   */
  public static final int ERROR_TEXT = R.string.error_text;
}
