/*
 * Adapts a Compose modifier node into a BringIntoViewParent that scrolls the platform View. When a
 * child asks to be shown, its bounds are moved from the child's local coordinates into root
 * coordinates and passed to View.requestRectangleOnScreen, not immediate. The Rect conversion
 * truncates each edge toward zero, so 10.7 becomes 10.
 */
package app.ui.viewport

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalView

abstract class BringIntoViewUtils {
    companion object {
        private fun Rect.toRect(): android.graphics.Rect {
            return android.graphics.Rect(
                left.toInt(),
                top.toInt(),
                right.toInt(),
                bottom.toInt()
            )
        }

        fun bringIntoViewResponder(
            node: CompositionLocalConsumerModifierNode
        ): BringIntoViewParent {
            return object : BringIntoViewParent {
                override suspend fun bringChildIntoView(
                    childCoordinates: LayoutCoordinates,
                    boundsProvider: () -> Rect?
                ) {
                    // The View is read from the node's composition locals at call time, not
                    // captured when the responder is built.
                    val view = node.currentValueOf(LocalView)
                    val positionInRoot = childCoordinates.positionInRoot()
                    // A null bounds result skips the request entirely.
                    boundsProvider()?.translate(positionInRoot)?.let { rect ->
                        view.requestRectangleOnScreen(rect.toRect(), false)
                    }
                }
            }
        }
    }
}
