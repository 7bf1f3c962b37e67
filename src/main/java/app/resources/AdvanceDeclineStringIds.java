package app.resources;

/**
 * Resource ids of the AdvanceDeclineStringIds table, from the app's R class.
 */
public abstract class AdvanceDeclineStringIds {
    public static final int advancersLabel = R.string.advancers_label;
    public static final int declinersLabel = R.string.decliners_label;
}
