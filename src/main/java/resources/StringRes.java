package resources;

/**
 * Resource ids of the StringRes table, from the app's R class.
 */
public abstract class StringRes {
    public static final int CONTACT_SUPPORT = R.string.contact_support;
    public static final int FAQ = R.string.faq;
    public static final int MODIFICATION_CANCELLED = R.string.modification_cancelled;
    public static final int MODIFICATION_FAILED = R.string.modification_failed;
    public static final int MODIFICATION_MODIFYING = R.string.modification_modifying;
    public static final int MODIFICATION_REJECTED = R.string.modification_rejected;
    public static final int MODIFICATION_SUCCESSFUL = R.string.modification_successful;
    public static final int ORDER_CANCELLED = R.string.order_cancelled;
    public static final int ORDER_FAILED = R.string.order_failed;
    public static final int ORDER_PLACED = R.string.order_placed;
    public static final int ORDER_PLACING = R.string.order_placing;
    public static final int ORDER_REJECTED = R.string.order_rejected;
    public static final int ORDER_SUCCESSFUL = R.string.order_successful;
    public static final int SUPPORT = R.string.support;
}
