package app.resids;

/**
 * Resource id constant.
 */
public abstract class IconResIds {
    /**
     * The value is a literal and does not follow changes to the resource it names.
     */
    public static final int layoutId = 2130969778;
}
