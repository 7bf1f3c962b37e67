package app.resources3;

/**
 * Resource ids of the ResourceIcons table, from the app's R class.
 */
public abstract class ResourceIcons {
    public static final int chevron = R.drawable.chevron;
    public static final int contactSupport = R.drawable.contact_support;
    public static final int faq = R.drawable.faq;
}
