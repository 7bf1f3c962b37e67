package resources;

/**
 * Resource ids of the ResourceKeys table, from the app's R class.
 */
public abstract class ResourceKeys {
    public static final int EMAIL_MISSING = R.string.email_missing;
    public static final int ENTER_VALID_NUMBER = R.string.enter_valid_number;
    public static final int OTP_LIMIT_REACHED = R.string.otp_limit_reached;
    public static final int PPI_TOKEN_FAILED = R.string.ppi_token_failed;
    public static final int RETRY_COUNTDOWN = R.string.retry_countdown;
    public static final int defaultMessage = R.string.default_message;
    public static final int differentUserText = R.string.different_user_text;
    public static final int dismiss = R.string.dismiss;
    public static final int dividerText = R.string.divider_text;
    public static final int loadingMessage = R.string.loading_message;
    public static final int otpLimitReachedMessage = R.string.otp_limit_reached_message;
}
