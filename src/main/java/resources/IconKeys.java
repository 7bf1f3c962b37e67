package resources;

/**
 * Resource ids of the IconKeys table, from the app's R class.
 */
public abstract class IconKeys {
    public static final int fingerprint = R.drawable.fingerprint;
}
