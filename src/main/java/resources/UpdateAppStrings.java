package resources;

/**
 * Resource ids of the UpdateAppStrings table, from the app's R class.
 */
public abstract class UpdateAppStrings {
    public static final int imageDescription = R.string.image_description;
    public static final int loadingMessage = R.string.loading_message;
}
