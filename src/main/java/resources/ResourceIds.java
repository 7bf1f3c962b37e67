/*
 * Fixed integer resource ids for the bold, medium and regular fonts.
 */
package resources;

public abstract class ResourceIds {
    public static final int boldFont = 2131296262;
    public static final int mediumFont = 2131296263;
    public static final int regularFont = 2131296264;
}
