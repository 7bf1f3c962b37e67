/*
 * Four font style constants with no data beyond name and ordinal.
 */
package app.ui.theme;

public enum FontStyle {
    REGULAR, BOLD, ITALIC, BOLD_ITALIC
}
