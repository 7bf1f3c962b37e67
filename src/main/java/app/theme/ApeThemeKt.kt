/*
 * Holds the shared typography defaults: a zero letter spacing, one font family built from three
 * weights, a weight-to-font-resource lookup, and the composition local that carries Typography.
 * The JvmName makes Java see these functions on AppThemeKt.
 */
@file:JvmName("AppThemeKt")

package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import resources.ResourceIds

/**
 * A letter spacing of 0 em, which adds no extra space between characters.
 */
private val zeroSpacing = TextUnit(0f, TextUnitType.Em)

fun getZeroSpacing() = zeroSpacing

// Default font families
private val fontFamilies = FontFamily(
    Font(ResourceIds.mediumFont, FontWeight.Medium),
    Font(ResourceIds.regularFont, FontWeight.Normal),
    Font(ResourceIds.boldFont, FontWeight.Bold)
)

fun getFontFamilies() = fontFamilies

// Returns the font resource for the given weight
fun fontFamilyFor(weight: FontWeight): Int {
    // Only Normal and Bold get their own fonts, so any other weight, such as FontWeight.Light or
    // FontWeight.SemiBold, falls back to the medium font.
    return when (weight) {
        FontWeight.Normal -> ResourceIds.regularFont
        FontWeight.Bold -> ResourceIds.boldFont
        else -> ResourceIds.mediumFont
    }
}

/**
 * Because this local is static, giving it a new value recomposes the whole subtree under the
 * provider.
 */
private val typographyLocal = staticCompositionLocalOf { Typography() }

fun getTypographyLocal() = typographyLocal
