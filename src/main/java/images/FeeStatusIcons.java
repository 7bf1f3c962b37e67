package images;

/**
 * Icons of the onboarding-fee status sheet, from the app's R class: pending and failed payment.
 */
public abstract class FeeStatusIcons {
    public static final int PENDING = R.drawable.ic_warning;
    public static final int FAILED = R.drawable.ic_error;
}
