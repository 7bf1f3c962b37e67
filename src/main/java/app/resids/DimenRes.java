package app.resids;

/**
 * Resource ids of the DimenRes table, from the app's R class.
 */
public abstract class DimenRes {
    public static final int barThickness = R.dimen.bar_thickness;
    public static final int circleRadius = R.dimen.circle_radius;
    public static final int defaultHeight = R.dimen.default_height;
    public static final int firstDimenId = R.dimen.first_dimen_id;
    public static final int horizontalPadding = R.dimen.horizontal_padding;
    public static final int secondDimenId = R.dimen.second_dimen_id;
}
