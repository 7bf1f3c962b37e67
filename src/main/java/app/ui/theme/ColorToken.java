/*
 * Color tokens for brand, text, icons, backgrounds, separators, borders and status, plus the
 * UNKNOWN fallback; from() turns a name string into a token.
 */
package app.ui.theme;

public enum ColorToken {
    UI_BRAND, UI_BRAND_LITE, UI_DARK,
    UI_MEDIUM, UI_DISABLED, UI_LITE,
    UI_MEDIUM_BACKGROUND, UI_LITE_BACKGROUND, UI_TINT_BACKGROUND,
    UI_SUCCESS, UI_ALERT, UI_ERROR,
    TRANSPARENT,
    TEXT_DARK, TEXT_MEDIUM, TEXT_PLACEHOLDER,
    TEXT_DISABLED, TEXT_LITE, TEXT_LITE_ALPHA,
    TEXT_BRAND, TEXT_BRAND_LITE,
    TEXT_SUCCESS, TEXT_ERROR, TEXT_ALERT,
    SEPARATOR_LITE, SEPARATOR_MEDIUM,
    AVATAR_ICON_TINT_COLOR,
    ICON_BRAND, ICON_DARK, ICON_MEDIUM,
    ICON_MEDIUM_LITE, ICON_LITE,
    TEXT_PRIMARY, TEXT_SECONDARY, TEXT_TERTIARY, TEXT_MEDIUM_LITE,
    TEXT_POSITIVE, TEXT_NEGATIVE, TEXT_PROCESSING, TEXT_BRAND_PRIMARY,
    STATUS_SUCCESS, STATUS_ERROR,
    SPECIAL_BACKGROUND_POSITIVE, SPECIAL_BACKGROUND_NEGATIVE,
    SPECIAL_BACKGROUND_PROCESSING, SPECIAL_BACKGROUND_ALERT,
    BACKGROUND_MEDIUM_DEFAULT, BORDER_MEDIUM,
    ICON_SECONDARY, ICON_POSITIVE, ICON_NEGATIVE, ICON_PROCESSING,
    /** A name from a server that matches no token. */
    UNKNOWN;

    /** The token with this name (case ignored), UNKNOWN for a null or unmatched name. */
    public static ColorToken from(String name) {
        // Scans every constant in declaration order, so each call takes time linear in the count.
        // Names are unique, so at most one can match; for example text_brand returns TEXT_BRAND.
        for (ColorToken token : values()) {
            // equalsIgnoreCase returns false for a null argument, so a null name passes every
            // constant and reaches the fallback. The string unknown matches UNKNOWN inside the
            // loop itself.
            if (token.name().equalsIgnoreCase(name)) return token;
        }
        return UNKNOWN;
    }
}
