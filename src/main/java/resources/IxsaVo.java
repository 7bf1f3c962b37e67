package resources;

/**
 * Resource ids of the IxsaVo table, from the app's R class.
 */
public abstract class IxsaVo {
    public static final int primaryActionIcon = R.drawable.ic_search;
    public static final int secondaryActionIcon = R.drawable.ic_help;
}
