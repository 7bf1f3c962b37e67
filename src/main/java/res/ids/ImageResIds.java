package res.ids;

/**
 * Each field mirrors the same-named generated view id in R.
 */
public abstract class ImageResIds {
    public static final int iconPrimary = R.id.iconPrimary;

    public static final int iconSecondary = R.id.iconSecondary;

    public static final int iconTertiary = R.id.iconTertiary;
}
