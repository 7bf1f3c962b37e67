package resources;

/**
 * Resource ids of the DrawableIds table, from the app's R class.
 */
public abstract class DrawableIds {
    public static final int infoIcon = R.drawable.ic_info;
}
