package res.ids;

/**
 * The line chart's highlight icons, one drawable per trend.
 */
public abstract class ImageResIds {
    public static final int iconPrimary = R.drawable.iconPrimary;

    public static final int iconSecondary = R.drawable.iconSecondary;

    public static final int iconTertiary = R.drawable.iconTertiary;
}
