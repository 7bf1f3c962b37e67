package app.ui.layout

import androidx.compose.ui.e_2
import androidx.compose.ui.layout.b_2
import m2.c_2

/**
 * Measures the content with its horizontal constraints offset by twice [height]
 * and places it at the origin.
 */
fun e_2.applyDoubleWidthLayout(height: Int): e_2 = b_2.a(this) { measurable, constraints ->
    val placeable = measurable.P(
        c_2.i(constraints, height * 2, 0)
    )
    // With height = 8, horizontal constraints shift by 16 and vertical ones by 0.
    O0(placeable.B0(), placeable.n0()) {
        placeable.r(0, 0)
    }
}
