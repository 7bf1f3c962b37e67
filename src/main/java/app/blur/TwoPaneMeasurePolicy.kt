/*
 * Measures the bottom bar first at its own height, then caps the page's height at whatever
 * remains. The bar is placed flush with the bottom edge and the page at the top-left. The layout
 * always reports the full max width and height.
 */
package app.blur

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// Places the optional second child at the bottom and gives the first child the remaining height.
internal object TwoPaneMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Dropping the minimums lets both children be smaller than the parent.
        val noMinConstraints = constraints.copy(minWidth = 0, minHeight = 0)

        val bottomBarPlaceable =
            measurables.getOrNull(1)?.measure(noMinConstraints)
        val bottomBarHeight = bottomBarPlaceable?.height ?: 0

        // Example: maxHeight 800 and a 56px bar give the page maxHeight 744. With no second child
        // the page gets all 800.
        val pageConstraint = noMinConstraints.copy(
            maxHeight = constraints.maxHeight - bottomBarHeight
        )

        val pagePlaceables = measurables[0].measure(
            pageConstraint
        )

        return layout(
            width = constraints.maxWidth,
            height = constraints.maxHeight
        ) {
            if (bottomBarPlaceable != null) {
                bottomBarPlaceable.place(0, constraints.maxHeight - bottomBarPlaceable.height)
            }
            pagePlaceables.place(0, 0)
        }
    }
}
