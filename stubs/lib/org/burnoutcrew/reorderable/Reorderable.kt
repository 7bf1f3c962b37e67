// Stand-in for org.burnoutcrew reorderable (no usable binary is served): drag-to-reorder for a
// LazyColumn, with only the members the app calls. A long press picks up the item under the
// pointer; dragging moves it and reports each step through onMove(from, to).
package org.burnoutcrew.reorderable

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/** An item's place in the list: its index and its key. */
data class ItemPosition(val index: Int, val key: Any?)

class ReorderableLazyListState(
    val listState: LazyListState,
    private val onMove: (ItemPosition, ItemPosition) -> Unit,
) {
    /** Key of the item being dragged, or null. */
    var draggingKey by mutableStateOf<Any?>(null)
        private set

    /** How far the dragged item is drawn from its laid-out place. */
    var offset by mutableFloatStateOf(0f)
        private set

    private fun dragged(): LazyListItemInfo? =
        listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == draggingKey }

    fun onDragStart(y: Float) {
        draggingKey = listState.layoutInfo.visibleItemsInfo
            .firstOrNull { y.toInt() in it.offset until it.offset + it.size }?.key
        offset = 0f
    }

    fun onDrag(dy: Float) {
        val item = dragged() ?: return
        offset += dy
        val middle = item.offset + offset + item.size / 2f
        val target = listState.layoutInfo.visibleItemsInfo.firstOrNull {
            it.key != item.key && middle.toInt() in it.offset until it.offset + it.size
        } ?: return
        // The dragged item takes the target's place; its drawn offset keeps it under the finger.
        offset += item.offset - target.offset
        onMove(ItemPosition(item.index, item.key), ItemPosition(target.index, target.key))
    }

    fun onDragEnd() {
        draggingKey = null
        offset = 0f
    }
}

@Composable
fun rememberReorderableLazyListState(
    onMove: (ItemPosition, ItemPosition) -> Unit,
    listState: LazyListState = rememberLazyListState(),
): ReorderableLazyListState = remember(listState) { ReorderableLazyListState(listState, onMove) }

fun Modifier.detectReorderAfterLongPress(state: ReorderableLazyListState): Modifier =
    pointerInput(state) {
        detectDragGesturesAfterLongPress(
            onDragStart = { state.onDragStart(it.y) },
            onDragEnd = { state.onDragEnd() },
            onDragCancel = { state.onDragEnd() },
            onDrag = { change, amount ->
                change.consume()
                state.onDrag(amount.y)
            },
        )
    }

/** The list-level marker of the reorderable container; gestures come from the detector. */
fun Modifier.reorderable(state: ReorderableLazyListState): Modifier = this

@Composable
fun LazyItemScope.ReorderableItem(
    reorderableState: ReorderableLazyListState,
    key: Any?,
    modifier: Modifier = Modifier,
    content: @Composable (isDragging: Boolean) -> Unit,
) {
    val dragging = reorderableState.draggingKey == key
    Box(
        modifier.then(
            if (dragging) Modifier.zIndex(1f).graphicsLayer { translationY = reorderableState.offset } else Modifier
        )
    ) {
        content(dragging)
    }
}
