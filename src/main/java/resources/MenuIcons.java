package resources;

/**
 * Resource ids of the MenuIcons table, from the app's R class.
 */
public abstract class MenuIcons {
    public static final int CONTACT_SUPPORT = R.drawable.contact_support;
    public static final int FAQ = R.drawable.faq;
}
