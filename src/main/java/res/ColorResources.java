package res;

/**
 * Colour ids of the ColorResources table, from the app's R class.
 */
public abstract class ColorResources {
    public static final int blue = R.color.blue;
    public static final int light_blue = R.color.light_blue;
    public static final int royal_blue = R.color.royal_blue;
    public static final int dark_blue = R.color.dark_blue;
    public static final int pink = R.color.pink;
    public static final int red = R.color.red;
    public static final int orange = R.color.orange;
    public static final int purple = R.color.purple;
    public static final int grey = R.color.grey;
    public static final int black = R.color.black;
    public static final int green = R.color.green;
    public static final int yellow = R.color.yellow;
    public static final int fallback = R.color.fallback;
    public static final int buttonSelected = R.color.button_selected;
    public static final int buttonSelectedText = R.color.button_selected_text;
    public static final int buttonBackground = R.color.button_background;
    public static final int textActive = R.color.text_active;
    public static final int textDefault = R.color.text_default;
}
