package resources;

/**
 * Resource ids of the StringIds table, from the app's R class.
 */
public abstract class StringIds {
    public static final int infoIconDescription = R.string.info_icon_description;
}
