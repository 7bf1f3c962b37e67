/*
 * Holds one fixed default width, 48f, read through a static getter.
 */
package orders.widgets;

public abstract class DisclosureDefaults {
    private static final float defaultWidth = 48f;

    public static final float getDefaultWidth() {
        return defaultWidth;
    }
}
