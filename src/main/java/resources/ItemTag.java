package resources;

/**
 * Resource ids of the ItemTag table, from the app's R class.
 */
public abstract class ItemTag {
    public static final int boldFont = R.font.app_font_bold;
}
