package app.resources;

/**
 * Resource ids of the ImageKeys table, from the app's R class.
 */
public abstract class ImageKeys {
    public static final int biometricOptionIcon = R.drawable.biometric_option_icon;
    public static final int otpOptionIcon = R.drawable.otp_option_icon;
    public static final int pinOptionIcon = R.drawable.pin_option_icon;
    public static final int resendIcon = R.drawable.resend_icon;
}
