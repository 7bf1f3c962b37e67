package app.resources4;

/**
 * Resource ids of the DrawableIds table, from the app's R class.
 */
public abstract class DrawableIds {
    public static final int icSortAsc = R.drawable.ic_sort_asc;
    public static final int icSortDesc = R.drawable.ic_sort_desc;
    public static final int icSortNone = R.drawable.ic_sort_none;
    public static final int viewFullDetailsIcon = R.drawable.view_full_details_icon;
}
