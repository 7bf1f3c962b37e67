package app.resources2;

/**
 * Resource ids of the DrawableIds table, from the app's R class.
 */
public abstract class DrawableIds {
    public static final int frameBackground = R.drawable.frame_background;
    public static final int iconSelected = R.drawable.icon_selected;
    public static final int iconUnselected = R.drawable.icon_unselected;
    public static final int placeholderBackground = R.drawable.placeholder_background;
    public static final int searchBoxBackground = R.drawable.search_box_background;
    public static final int searchFocusedIcon = R.drawable.search_focused_icon;
    public static final int searchIcon = R.drawable.search_icon;
}
