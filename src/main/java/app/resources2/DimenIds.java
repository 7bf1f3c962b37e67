package app.resources2;

/**
 * Resource ids of the DimenIds table, from the app's R class.
 */
public abstract class DimenIds {
    public static final int outlineTitleMargin = R.dimen.outline_title_margin;
    public static final int outlineTitleTextSize = R.dimen.outline_title_text_size;
    public static final int paddingDefault = R.dimen.padding_default;
    public static final int paddingWithDivider = R.dimen.padding_with_divider;
}
