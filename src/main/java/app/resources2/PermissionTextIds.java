package app.resources2;

/**
 * Resource ids of the PermissionTextIds table, from the app's R class.
 */
public abstract class PermissionTextIds {
    public static final int desc_camera = R.string.desc_camera;
    public static final int desc_file = R.string.desc_file;
    public static final int desc_location = R.string.desc_location;
    public static final int title_camera = R.string.title_camera;
    public static final int title_file = R.string.title_file;
    public static final int title_location = R.string.title_location;
}
