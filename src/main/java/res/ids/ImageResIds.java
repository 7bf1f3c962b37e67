package res.ids;

/**
 * The line chart's highlight marker for a flat, falling and rising price (drawables in R).
 */
public abstract class ImageResIds {
    public static final int iconPrimary = R.drawable.chart_highlight_neutral;

    public static final int iconSecondary = R.drawable.chart_highlight_negative;

    public static final int iconTertiary = R.drawable.chart_highlight_positive;
}
