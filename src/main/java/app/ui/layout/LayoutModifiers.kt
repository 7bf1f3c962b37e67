package app.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.offset

/**
 * Measures the content with its horizontal constraints offset by twice [expandAreaWidthPx]
 * and places it at the origin.
 */
fun Modifier.applyDoubleWidthLayout(expandAreaWidthPx: Int): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(
        constraints.offset(expandAreaWidthPx * 2, 0)
    )
    // With expandAreaWidthPx = 8, horizontal constraints shift by 16 and vertical ones by 0.
    layout(placeable.width, placeable.height) {
        placeable.place(0, 0)
    }
}
