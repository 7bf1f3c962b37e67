/*
 * Puts the threshold a fixed distance past anchorFrom, toward anchorTo. For example, if offset is
 * 10px, anchors 100→40 give 90, and equal anchors give anchorFrom.
 */
package app.bottomsheet

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.sign

data class FixedThreshold(
    private val offset: Dp,
) : ThresholdConfig {
    override fun Density.computeThreshold(
        anchorFrom: Float,
        anchorTo: Float,
    ): Float {
        val delta = offset.toPx()
        return anchorFrom + delta * sign(anchorTo - anchorFrom)
    }
}
