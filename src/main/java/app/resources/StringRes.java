package app.resources;

/**
 * Resource ids of the StringRes table, from the app's R class.
 */
public abstract class StringRes {
    public static final int ipos_title_multiple = R.string.ipos_title_multiple;
    public static final int ipos_title_single = R.string.ipos_title_single;
    public static final int wealth_basket_default_subtitle = R.string.wealth_basket_default_subtitle;
    public static final int wealth_basket_default_title = R.string.wealth_basket_default_title;
}
