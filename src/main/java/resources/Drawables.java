package resources;

/**
 * Resource ids of the Drawables table, from the app's R class.
 */
public abstract class Drawables {
    public static final int navigationAction = R.drawable.navigation_action;
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int profileIcon = R.drawable.profile_icon;
}
