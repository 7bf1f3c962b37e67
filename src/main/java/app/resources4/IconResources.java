package app.resources4;

/**
 * Resource ids of the IconResources table, from the app's R class.
 */
public abstract class IconResources {
    public static final int ic_pivot = R.drawable.ic_pivot;
}
