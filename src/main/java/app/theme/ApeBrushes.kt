package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor

/** The fills of primary buttons: the brand's colour for its primary style and teal for the second. */
object ApeBrushes {
    val primary: Brush = SolidColor(colorScheme.brandPrimary)
    val secondary: Brush = SolidColor(colorScheme.brandSecondaryBorderColor)
}
