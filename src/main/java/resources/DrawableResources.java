package resources;

/**
 * Resource ids of the DrawableResources table, from the app's R class.
 */
public abstract class DrawableResources {
    public static final int detailIcon = R.drawable.detail_icon;
    public static final int downloadIcon = R.drawable.download_icon;
    public static final int learnMoreIcon = R.drawable.learn_more_icon;
}
