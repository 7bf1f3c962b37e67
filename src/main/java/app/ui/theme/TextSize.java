/*
 * Seven text sizes declared from X_SMALL up to XXX_LARGE, so ordinal() and compareTo follow that
 * order.
 */
package app.ui.theme;

public enum TextSize {
    X_SMALL, SMALL, MEDIUM, LARGE, X_LARGE, XX_LARGE, XXX_LARGE
}
