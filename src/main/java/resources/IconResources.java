package resources;

/**
 * Resource ids of the IconResources table, from the app's R class.
 */
public abstract class IconResources {
    public static final int add = R.drawable.ic_add;
    public static final int close = R.drawable.ic_close;
    public static final int menu = R.drawable.rebranding_24dp_ic_3dots_vertical_1f485f;
}
