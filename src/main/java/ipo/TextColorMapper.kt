package ipo

import app.ui.theme.ColorToken
/**
 * Maps textColor to actual ColorToken value.
 Supports only:
 - "text-positive" → ColorToken.TEXT_POSITIVE
 - "text-negative" → ColorToken.TEXT_NEGATIVE
 - Any other → ColorToken.TEXT_PRIMARY
 */
fun toTextColor(textColor: String): ColorToken {
    // Matching is exact and case-sensitive; unknown or differently cased values fall back to
    // TEXT_PRIMARY.
    return when (textColor) {
        "text-positive" -> ColorToken.TEXT_POSITIVE
        "text-negative" -> ColorToken.TEXT_NEGATIVE
        else -> ColorToken.TEXT_PRIMARY
    }
}
