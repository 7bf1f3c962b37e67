package app.resources3;

/**
 * Resource ids of the DrawableIdTable table, from the app's R class.
 */
public abstract class DrawableIdTable {
    public static final int helpIcon = R.drawable.help_icon;
    public static final int labelIcon = R.drawable.label_icon;
}
