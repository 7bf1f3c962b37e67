package app.resources4;

/**
 * Resource ids of the Strings table, from the app's R class.
 */
public abstract class Strings {
    public static final int viewReport = R.string.view_report;
}
