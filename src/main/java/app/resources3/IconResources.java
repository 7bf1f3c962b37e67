package app.resources3;

/**
 * Resource ids of the IconResources table, from the app's R class.
 */
public abstract class IconResources {
    public static final int sponsorCredit = R.drawable.sponsor_credit;
    public static final int sponsorDebit = R.drawable.sponsor_debit;
    public static final int transaction = R.drawable.transaction;
}
