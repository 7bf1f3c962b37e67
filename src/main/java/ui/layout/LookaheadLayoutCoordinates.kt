package ui.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt
import ui.node.LookaheadDelegate
import ui.node.NodeCoordinator

/**
 * [LayoutCoordinates] implementation that is backed by the [lookaheadDelegate].
 */
internal class LookaheadLayoutCoordinates(
    private val lookaheadDelegate: LookaheadDelegate,
) : LayoutCoordinates {
    val coordinator: NodeCoordinator
        get() = lookaheadDelegate.coordinator

    /**
     * Difference between the lookahead root's position as seen through these coordinates and
     * as seen through the [coordinator].
     */
    private fun lookaheadOffset(): Offset {
        // Zero when both views place the lookahead root at the same offset from this layout;
        // localToRoot, localToWindow and windowToLocal shift by this amount.
        val root = lookaheadRootOf(lookaheadDelegate)
        return localPositionOf(root.coordinates, Offset.Zero) -
            coordinator.localPositionOf(root.coordinator, Offset.Zero)
    }

    /**
     * Return whether the associated [coordinator] is still attached.
     */
    override val isAttached: Boolean
        get() = coordinator.isAttached

    override val parentCoordinates: LayoutCoordinates?
        get() {
            // Throws IllegalStateException once the coordinator is detached.
            check(isAttached) { "LayoutCoordinate operations are only valid when isAttached is true" }
            // Null when the outermost coordinator has no wrapper or that wrapper has no lookahead
            // delegate.
            return coordinator.layoutNode.outerCoordinator.wrappedBy?.lookaheadDelegate?.coordinates
        }

    /**
     * Size of the layout measured in pixels.
     */
    override val size: IntSize
        get() = IntSize(lookaheadDelegate.width, lookaheadDelegate.height)

    /**
     * Map [relativeToSource], a position in [sourceCoordinates], to the local position in these
     * coordinates.
     */
    override fun localPositionOf(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Offset,
    ): Offset {
        if (sourceCoordinates is LookaheadLayoutCoordinates) {
            val sourceDelegate = sourceCoordinates.lookaheadDelegate
            // Runs on the source before its position is read below.
            sourceDelegate.coordinator.onLookaheadPlaced()
            val commonAncestor = coordinator.findCommonAncestor(sourceDelegate.coordinator).lookaheadDelegate
            return if (commonAncestor != null) {
                // Positions are integer pixels, so relativeToSource is rounded first. Example:
                // source at (10, 20) and this at (4, 5) in the ancestor, with relativeToSource
                // (1.4, 2.6), gives (11, 23) - (4, 5) = (7, 18).
                val sourcePosition = sourceDelegate.positionIn(commonAncestor) +
                    IntOffset(relativeToSource.x.roundToInt(), relativeToSource.y.roundToInt())
                val localPosition = sourcePosition - lookaheadDelegate.positionIn(commonAncestor)
                Offset(localPosition.x.toFloat(), localPosition.y.toFloat())
            } else {
                // No common lookahead ancestor: convert between the two lookahead roots instead.
                val sourceRoot = lookaheadRootOf(sourceDelegate)
                // The source point is taken relative to its root's parent: its position within the
                // root plus the root's own position.
                val sourcePosition = sourceDelegate.positionIn(sourceRoot) + sourceRoot.position +
                    IntOffset(relativeToSource.x.roundToInt(), relativeToSource.y.roundToInt())
                val rootPosition = lookaheadDelegate.positionIn(lookaheadRootOf(lookaheadDelegate)) +
                    lookaheadRootOf(lookaheadDelegate).position
                val relativePosition = sourcePosition - rootPosition
                // The difference is mapped through the regular coordinators wrapping each root, so
                // both roots need a wrapping coordinator or the !! throws.
                lookaheadRootOf(lookaheadDelegate).coordinator.wrappedBy!!.localPositionOf(
                    sourceRoot.coordinator.wrappedBy!!,
                    Offset(relativePosition.x.toFloat(), relativePosition.y.toFloat()),
                )
            }
        }
        // For a non-lookahead source, the point is mapped from the root's lookahead coordinates.
        // The source origin, as seen from the root's regular coordinates, is then added.
        val root = lookaheadRootOf(lookaheadDelegate)
        return (
            localPositionOf(root.lookaheadCoordinates, relativeToSource) +
                root.coordinator.coordinates.localPositionOf(sourceCoordinates, Offset.Zero)
        )
    }

    /**
     * Return the bounding rectangle in the coordinates of [sourceCoordinates], assuming this describes
     * a rectangle in local coordinates with [clipBounds].
     */
    override fun localBoundingBoxOf(
        sourceCoordinates: LayoutCoordinates,
        clipBounds: Boolean,
    ): Rect = coordinator.localBoundingBoxOf(sourceCoordinates, clipBounds)

    /**
     * Map a local position to the position within the root of the compose UI. This will
     * treat [relativeToLocal] relative to this layout.
     */
    override fun localToRoot(relativeToLocal: Offset): Offset =
        coordinator.localToRoot(relativeToLocal + lookaheadOffset())

    /**
     * Map a local position to a position within the current window. This will treat
     * [relativeToLocal] relative to this layout.
     */
    override fun localToWindow(relativeToLocal: Offset): Offset =
        coordinator.localToWindow(relativeToLocal + lookaheadOffset())

    /**
     * Map a position within the window to a local position within this layout.
     */
    override fun windowToLocal(relativeToWindow: Offset): Offset =
        coordinator.windowToLocal(relativeToWindow) + lookaheadOffset()
}
