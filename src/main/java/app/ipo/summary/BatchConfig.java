package app.ipo.summary;

/**
 * Drawable ids of the application timeline's step icons: failed, completed, waiting and under way.
 */
public abstract class BatchConfig {
    public static final int iconFailed = R.drawable.ic_error;
    public static final int iconCompleted = R.drawable.ic_success;
    public static final int iconPending = R.drawable.ic_default_icon;
    public static final int iconInProgress = R.drawable.ic_info;
}
