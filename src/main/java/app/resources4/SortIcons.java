package app.resources4;

/**
 * Resource ids of the SortIcons table, from the app's R class.
 */
public abstract class SortIcons {
    public static final int ascending = R.drawable.ascending;
    public static final int descending = R.drawable.descending;
    public static final int none = R.drawable.none;
}
