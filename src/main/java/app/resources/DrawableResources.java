package app.resources;

/**
 * Resource ids of the DrawableResources table, from the app's R class.
 */
public abstract class DrawableResources {
    public static final int accountInfo = R.drawable.account_info;
    public static final int bank = R.drawable.bank;
    public static final int biometric = R.drawable.biometric;
    public static final int calendar_2 = R.drawable.calendar_2;
    public static final int chart = R.drawable.chart;
    public static final int contact = R.drawable.contact;
    public static final int funds = R.drawable.funds;
    public static final int help = R.drawable.help;
    public static final int licenses = R.drawable.licenses;
    public static final int logout = R.drawable.logout;
    public static final int orderPreview = R.drawable.order_preview;
    public static final int privacy = R.drawable.privacy;
    public static final int reports = R.drawable.reports;
}
