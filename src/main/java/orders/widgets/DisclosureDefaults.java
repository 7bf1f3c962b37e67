package orders.widgets;

import m2.g_2;

public abstract class DisclosureDefaults {
    /**
     * Computed once when the class loads; every caller gets the same value.
     */
    private static final float defaultWidth = g_2.n(48);

    public static final float getDefaultWidth() {
        return defaultWidth;
    }
}
