package app.login.resources;

/**
 * String ids of the sign-in screens and hurdles, from the app's R class.
 */
public abstract class ResourceKeys {
    public static final int TITLE = R.string.enable_biometric_title;
    public static final int SUBTITLE = R.string.enable_biometric_subtitle;
    public static final int CTA = R.string.enable_biometric_cta;
    public static final int SKIP = R.string.enable_biometric_skip;
    public static final int PIN_HURDLE_MESSAGE = R.string.pin_hurdle_message;
    public static final int OTP_HURDLE_MESSAGE = R.string.otp_hurdle_message;
    public static final int BIOMETRIC_HURDLE_MESSAGE = R.string.biometric_hurdle_message;
    public static final int DEFAULT_HURDLE_MESSAGE = R.string.default_hurdle_message;
    public static final int EMAIL_CHOOSER_TITLE = R.string.email_chooser_title;
    public static final int SECOND_FACTOR_ERROR = R.string.second_factor_error;
    public static final int BIOMETRIC_ERROR = R.string.biometric_error;
    public static final int GENERIC_ERROR = R.string.generic_error;
    public static final int LOGIN_BIOMETRIC_TITLE = R.string.login_biometric_title;
    public static final int LOGIN_BIOMETRIC_NEGATIVE_TEXT = R.string.login_biometric_negative_text;
    public static final int LOGIN_FAILED_ERROR = R.string.login_failed_error;
    public static final int BLOCKED_TITLE = R.string.blocked_title;
    public static final int BLOCKED_MESSAGE_ONE = R.string.blocked_message_one;
    public static final int BLOCKED_MESSAGE_TWO = R.string.blocked_message_two;
    public static final int BLOCKED_MESSAGE_FALLBACK = R.string.blocked_message_fallback;
    public static final int INVALID_PAN = R.string.invalid_pan;
    public static final int app_name = R.string.app_name;
    public static final int proceed = R.string.proceed;
    public static final int progress_message = R.string.progress_message;
    public static final int title_new_user = R.string.title_new_user;
    public static final int title_existing_user = R.string.title_existing_user;
    public static final int tnc_message = R.string.tnc_message;
    public static final int RETRY_COUNTDOWN = R.string.login_retry_countdown;
    public static final int PPI_TOKEN_FAILED = R.string.login_ppi_token_failed;
    public static final int EMAIL_MISSING = R.string.login_email_missing;
}
