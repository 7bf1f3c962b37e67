package ui.material.shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.tokens.ShapeKeyTokens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Composition local holding the current [Shapes]; a default [Shapes] unless one is provided.
 */
val defaultShapes = staticCompositionLocalOf { Shapes() }

/**
 * Copy of this shape with square bottom corners.
 */
fun CornerBasedShape.withZeroBottomCorners(): CornerBasedShape {
  // Top corners keep this shape's sizes, and both bottom corners become 0 dp.
  return copy(
    bottomStart = CornerSize(0.0.dp),
    bottomEnd = CornerSize(0.0.dp)
  )
}

/**
 * Copy of this shape with square start corners.
 */
fun CornerBasedShape.withZeroTopCorners(): CornerBasedShape {
  return copy(
    topStart = CornerSize(0.0.dp),
    bottomStart = CornerSize(0.0.dp),
  )
}


/**
 * Convert [ShapeKeyTokens] to [Shape]
 */
internal fun Shapes.resolveShape(
  value: ShapeKeyTokens,
): Shape {
  // No else branch, so every ShapeKeyTokens value needs its own case here.
  return when (value) {
    ShapeKeyTokens.CornerExtraLarge -> extraLarge
    ShapeKeyTokens.CornerExtraLargeTop -> extraLarge.withZeroBottomCorners()
    ShapeKeyTokens.CornerExtraSmall -> extraSmall
    ShapeKeyTokens.CornerExtraSmallTop -> extraSmall.withZeroBottomCorners()
    // CornerFull and CornerNone ignore this Shapes and return fixed shapes.
    ShapeKeyTokens.CornerFull -> CircleShape
    ShapeKeyTokens.CornerLarge -> large
    // End corners stay rounded, and the start corners become 0 dp.
    ShapeKeyTokens.CornerLargeEnd -> large.withZeroTopCorners()
    ShapeKeyTokens.CornerLargeTop -> large.withZeroBottomCorners()
    ShapeKeyTokens.CornerMedium -> medium
    ShapeKeyTokens.CornerNone -> RectangleShape
    ShapeKeyTokens.CornerSmall -> small
  }
}

/**
 * Convert [ShapeKeyTokens] to [Shape] using [MaterialTheme]
 */
@Composable
internal fun ShapeKeyTokens.toShape(): Shape {
  // Composable only: it reads the shapes of the current theme.
  return MaterialTheme.shapes.resolveShape(this)
}
