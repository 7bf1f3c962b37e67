/*
 * Derives accessibility collection info for Compose semantics nodes, so the selectable children of
 * a selectable group are announced as one row or column with positions. setCollectionInfo
 * describes the container and setCollectionItemInfo describes each child. Both use
 * isNearlyStraight on the children's window positions to choose between row and column. The
 * suppression allows use of the internal layoutNode place order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui.semantics

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat
import kotlin.math.abs

/**
 * Sums the absolute centre distances between consecutive nodes and returns true when horizontal
 * travel exceeds vertical, meaning the nodes run across. Centres (0,0), (100,5) and (200,0) total
 * x 200 and y 10, giving true. Fewer than two nodes count as straight, and equal totals give
 * false.
 */
private fun isNearlyStraight(list: List<SemanticsNode>): Boolean {
    if (list.size < 2) {
        return true
    }
    val lengths: MutableList<Offset> = arrayListOf()
    var previous = list.first()
    for (i in 1 until list.size) {
        val current = list[i]
        val diffX = abs(previous.boundsInWindow.center.x - current.boundsInWindow.center.x)
        val diffY = abs(previous.boundsInWindow.center.y - current.boundsInWindow.center.y)
        lengths.add(Offset(diffX, diffY))
        previous = current
    }
    // Find total lengths in horizontal and vertical direction
    val total = lengths.reduce { acc, offset ->
        acc + offset
    }
    return total.y < total.x
}

/**
 * True when the node declares collection info or is a selectable group.
 */
fun SemanticsNode.isScrollContainer() =
    config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
        config.getOrNull(SemanticsProperties.SelectableGroup) != null

private fun CollectionInfo.hasNegativeRange(): Boolean = rowCount < 0 || columnCount < 0

fun SemanticsNode.setCollectionInfo(info: AccessibilityNodeInfoCompat) {
    // Collection info set on the node takes precedence
    val horizontalRange = config.getOrNull(SemanticsProperties.CollectionInfo)
    if (horizontalRange != null) {
        info.setCollectionInfo(horizontalRange.toCollectionInfo())
        return
    }
    // Otherwise the selectable children of a selectable group form a single row or column
    val nodes: MutableList<SemanticsNode> = arrayListOf()

    if (config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
        children.filter { it.config.contains(SemanticsProperties.Selected) }.forEach { nodes += it }
    }

    // Nodes that run across form one row of n columns; otherwise they form n rows of one column.
    // With no selectable children, nothing is set.
    if (nodes.isNotEmpty()) {
        val isStraightItem = isNearlyStraight(nodes)
        val rowCount = if (isStraightItem) 1 else nodes.size
        val columnCount = if (isStraightItem) nodes.size else 1
        info.setCollectionInfo(
            CollectionInfoCompat.obtain(rowCount, columnCount, false, CollectionInfoCompat.SELECTION_MODE_NONE)
        )
    }
}

fun SemanticsNode.setCollectionItemInfo(info: AccessibilityNodeInfoCompat) {
    parent?.let { parent ->
        // Item info is only derived for children of a selectable group
        if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
            // A collection of unknown size gets no item info from here
            parent.config.getOrNull(SemanticsProperties.CollectionInfo)?.let {
                if (it.hasNegativeRange()) {
                    return
                }
            }

            // Counts the selectable siblings placed before this node and becomes the item's index
            // in the row or column.
            var verticalIndex = 0

            if (!config.contains(SemanticsProperties.Selected)) {
                // Only selectable items get item info
                return
            }

            // filterIndexed keeps every sibling and serves only to advance verticalIndex as a side
            // effect; the list includes this node itself.
            val siblings =
                parent.children
                    .filter {
                        it.config.contains(SemanticsProperties.Selected)
                    }
                    .filterIndexed { _, it ->
                        if (it.layoutNode.placeOrder < layoutNode.placeOrder) verticalIndex++
                        true
                    }

            if (siblings.isNotEmpty()) {
                // Uses the same rule as setCollectionInfo: nodes that run across give row 0 with
                // the index as the column, otherwise the index is the row.
                val isSingleItemInTheView = isNearlyStraight(siblings)
                val rowIndex = if (isSingleItemInTheView) 0 else verticalIndex
                val columnIndex = if (isSingleItemInTheView) verticalIndex else 0
                val isSelected = config.getOrElse(SemanticsProperties.Selected) { false }
                val collectionItemInfo =
                    CollectionItemInfoCompat.obtain(rowIndex, 1, columnIndex, 1, false, isSelected)
                if (collectionItemInfo != null) {
                    info.setCollectionItemInfo(collectionItemInfo)
                }
            }
        }
    }
}

/**
 * Copies the row and column counts, marking the collection as non-hierarchical with no selection
 * mode.
 */
private fun CollectionInfo.toCollectionInfo(): CollectionInfoCompat {
    return CollectionInfoCompat.obtain(
        rowCount,
        columnCount,
        false,
        CollectionInfoCompat.SELECTION_MODE_NONE
    )
}
