package app.resources3;

/**
 * Resource ids of the TimelineIconIds table, from the app's R class.
 */
public abstract class TimelineIconIds {
    public static final int completedIcon = R.drawable.completed_icon;
    public static final int erroredIcon = R.drawable.errored_icon;
    public static final int inProgressIcon = R.drawable.in_progress_icon;
    public static final int pendingIcon = R.drawable.pending_icon;
}
