package app.resources2;

/**
 * Resource ids of the StringIds table, from the app's R class.
 */
public abstract class StringIds {
    public static final int CAMERA_SETUP_FAILED = R.string.camera_setup_failed;
    public static final int goToSettings = R.string.go_to_settings;
    public static final int imageLoadError = R.string.image_load_error;
    public static final int progressFormat = R.string.progress_format;
    public static final int retry = R.string.retry;
    public static final int signature_dialog_positive = R.string.signature_dialog_positive;
    public static final int signature_dialog_subtitle = R.string.signature_dialog_subtitle;
    public static final int signature_dialog_title = R.string.signature_dialog_title;
    public static final int signature_missing_error = R.string.signature_missing_error;
    public static final int signature_save_error = R.string.signature_save_error;
}
