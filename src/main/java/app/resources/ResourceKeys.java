package app.resources;

/**
 * Resource ids of the ResourceKeys table, from the app's R class.
 */
public abstract class ResourceKeys {
    public static final int biometricOptionLabel = R.string.biometric_option_label;
    public static final int continueButton = R.string.continue_button;
    public static final int defaultError = R.string.default_error;
    public static final int invalidEmail = R.string.invalid_email;
    public static final int loadingMessage = R.string.loading_message;
    public static final int otpOptionLabel = R.string.otp_option_label;
    public static final int pinOptionLabel = R.string.pin_option_label;
    public static final int resendOtpText = R.string.resend_otp_text;
    public static final int resendOtpTimerText = R.string.resend_otp_timer_text;
    public static final int tokenFetchFailed = R.string.token_fetch_failed;
}
