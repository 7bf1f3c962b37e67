package resources;

/**
 * Resource ids of the IxsaVo table, from the app's R class.
 */
public abstract class IxsaVo {
    public static final int primaryActionIcon = R.drawable.primary_action_icon;
    public static final int secondaryActionIcon = R.drawable.secondary_action_icon;
}
