package resources;

/**
 * Resource ids of the ApeIcons table, from the app's R class.
 */
public abstract class ApeIcons {
    public static final int icError = R.drawable.ic_error;
    public static final int icNeutral = R.drawable.ic_neutral;
    public static final int icSuccess = R.drawable.ic_success;
}
