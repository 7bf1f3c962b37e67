package resources;

/**
 * Resource ids of the Strings table, from the app's R class.
 */
public abstract class Strings {
    public static final int cancelDialogMessage = R.string.cancel_dialog_message;
    public static final int cancelDialogNegativeText = R.string.cancel_dialog_negative_text;
    public static final int cancelDialogPositiveText = R.string.cancel_dialog_positive_text;
    public static final int cancelDialogTitle = R.string.cancel_dialog_title;
    public static final int pendingScreenMessage = R.string.pending_screen_message;
}
