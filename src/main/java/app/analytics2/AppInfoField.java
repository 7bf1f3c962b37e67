/*
 * Enum with a single constant, whose label is its own constant name, so getLabel returns
 * "versionCode".
 */
package app.analytics2;

import analytics.CategoryLabelProvider;

public enum AppInfoField implements CategoryLabelProvider {

    versionCode;
    private final String label;

    AppInfoField() {
        label = name();
    }

    /**
     * @return Field's label.
     */
    @Override
    public String getLabel() {
        return label;
    }
}
