package resources;

/**
 * Resource ids of the Drawables table, from the app's R class.
 */
public abstract class Drawables {
    public static final int navigationAction = R.drawable.forward_arrow;
    public static final int navigationIcon = R.drawable.ic_back;
    public static final int profileIcon = R.drawable.ic_profile_hd;
}
