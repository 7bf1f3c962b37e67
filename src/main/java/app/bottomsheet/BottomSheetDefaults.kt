/*
 * Holds bottom sheet defaults: a default float spring, a 125 dp peek height and a ClickVM factory.
 */
package app.bottomsheet

import androidx.compose.animation.core.SpringSpec
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BottomSheetDefaults {
    val springSpec = SpringSpec<Float>()
    val peekHeight: Dp = 125.dp
    fun createAnchoredDragState(
        anchors: Set<Float>,
        positionalThreshold: Float = 10f,
        velocityThreshold: Float = 10f

    ):ClickVM? {
        // With fewer than two anchors there is no range; otherwise the span is passed on, e.g. {0,
        // 600} gives 600.
        if (anchors.size <= 1) return null
        return ClickVM(
            anchors.maxOrNull()!! - anchors.minOrNull()!!,
            positionalThreshold,
            velocityThreshold
        )
    }
}
