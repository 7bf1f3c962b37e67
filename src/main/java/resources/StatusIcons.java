package resources;

/**
 * Resource ids of the StatusIcons table, from the app's R class.
 */
public abstract class StatusIcons {
    public static final int CANCELLED_ICON = R.drawable.cancelled_icon;
    public static final int FAILED_BUTTON = R.drawable.failed_button;
    public static final int FAILED_ICON = R.drawable.failed_icon;
    public static final int NEUTRAL_BUTTON = R.drawable.neutral_button;
    public static final int PLACED_ICON = R.drawable.placed_icon;
    public static final int SUCCESSFUL_ICON = R.drawable.successful_icon;
    public static final int SUCCESS_BUTTON = R.drawable.success_button;
}
