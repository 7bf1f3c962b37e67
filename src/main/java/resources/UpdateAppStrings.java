package resources;

/**
 * Resource ids of the UpdateAppStrings table, from the app's R class.
 */
public abstract class UpdateAppStrings {
    public static final int imageDescription = R.string.image_description;
    public static final int loadingMessage = R.string.loading_message;
    public static final int titleText = R.string.update_app_title;
    public static final int subtitleText = R.string.update_app_subtitle;
    public static final int retryText = R.string.update_app_retry;
    public static final int startUpdateText = R.string.update_app_start;
    public static final int installText = R.string.update_app_install;
    public static final int errorText = R.string.update_app_error;
    public static final int installedText = R.string.update_app_installed;
    public static final int primaryCtaText = R.string.kyc_error_retry;
    public static final int tertiaryCtaText = R.string.kyc_error_close;
}
