package resources;

/**
 * Resource ids of the ApeIcons table, from the app's R class.
 */
public abstract class ApeIcons {
    public static final int icError = R.drawable.ic_error;
    public static final int icNeutral = R.drawable.ic_info;
    public static final int icSuccess = R.drawable.ic_success;
    public static final int close = R.drawable.ic_close;
    public static final int primaryAction = R.drawable.ic_search;
    public static final int secondaryAction = R.drawable.ic_help;
}
