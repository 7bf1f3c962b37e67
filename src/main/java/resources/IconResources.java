package resources;

/**
 * Resource ids of the IconResources table, from the app's R class.
 */
public abstract class IconResources {
    public static final int add = R.drawable.add;
    public static final int close = R.drawable.close;
    public static final int menu = R.drawable.menu;
}
