package resources;

/**
 * Fixed integer ids, each one above the last; they must match the packaged resources.
 */
public abstract class ResourceIds {
    public static final int firstId = 2131296262;
    public static final int secondId = 2131296263;
    public static final int thirdId = 2131296264;
}
