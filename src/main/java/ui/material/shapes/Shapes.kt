package ui.material.shapes

import androidx.compose.foundation.shape.CornerBasedShape

/**
 * The corner shapes of a theme, from [extraSmall] up to [extraLarge].
 */
data class Shapes(
    val extraSmall: CornerBasedShape = ShapeDefaults.ExtraSmall,
    val small: CornerBasedShape = ShapeDefaults.Small,
    val medium: CornerBasedShape = ShapeDefaults.Medium,
    val large: CornerBasedShape = ShapeDefaults.Large,
    val extraLarge: CornerBasedShape = ShapeDefaults.ExtraLarge,
)
