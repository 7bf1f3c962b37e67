package infodetails;

/**
 * Resource ids of the info-details strings, from the app's R class.
 */
public abstract class InfoDetailsStrings {
    public static final int genericErrorMessage = R.string.something_went_wrong;
}
