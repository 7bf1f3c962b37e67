package app.theme3

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.ui.unit.dp
import app.theme.colorScheme
import app.theme.getFontFamilies

/** Material's type scale set in the app's font family. */
val AppTypography = Typography(defaultFontFamily = getFontFamilies())

/** Material's shapes with the design system's 4, 8 and 16 dp corners. */
val AppShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp),
)

/** The brand's purple and its secondary teal, as the design system's scheme has them. */
val PrimaryColor = colorScheme.brandPrimary
val SecondaryColor = colorScheme.brandSecondaryBorderColor
