package app.resources2;

/**
 * Resource ids of the ColorIds table, from the app's R class.
 */
public abstract class ColorIds {
    public static final int ERROR_BACKGROUND = R.color.error_background;
    public static final int SIGNAL_BACKGROUND = R.color.signal_background;
    public static final int accentBackground = R.color.accent_background;
    public static final int accentText = R.color.accent_text;
    public static final int red = R.color.red;
    public static final int searchBoxColor = R.color.search_box_color;
}
