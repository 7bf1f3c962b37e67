/*
 * Once a list stops scrolling and its item keys settle, turns the item keys that are scrip items
 * into (topic id, event type) pairs and passes them to the handler. Topics are cleared when the
 * keys change or the composable leaves composition.
 */
package app.bolt.subscription

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import logging.Logger
import bolt3.EventType

@Composable
fun BoltListLifecycleEffect(vararg keys: Any?, boltListLifecycleHandler: BoltTopicSubscriptionHandler, state: BoltListState) {
    // Restarts whenever the keys or the state change, and cancels the previous collection.
    LaunchedEffect(*keys, state) {
        val idleFlow = idleFlow(state)
        // Emits true only when itemKeys change while no scroll is running; a change during a
        // scroll gives false, which the filter drops.
        val lifecycleFlow = snapshotFlow { state.itemKeys }
            .map { state.isScrollInProgress.not() }
            .filter { it }
        // Combine waits until both flows have emitted once. It then reads the current itemKeys.
        // The 600 ms debounce merges quick stop-and-start scrolls into one update, and
        // distinctUntilChanged skips an unchanged key list.
        idleFlow.combine(lifecycleFlow) { _, _ -> state.itemKeys }
            .debounce(600)
            .distinctUntilChanged()
            .collectLatest { visibleItemsInfo ->
                val indexes = mutableListOf<Pair<Long, EventType>>()
                visibleItemsInfo.filter { it.key.isScripItemKey }.forEach {
                    indexes.add(Pair(it.key.parseTopicId(), it.key.parseEventType()))
                    // A key with an alternate type yields two pairs with the same topic id, for
                    // example (id, type) and (id, alternate).
                    val alternateType = it.key.parseAlternateType()
                    if (alternateType != null) {
                        indexes.add(Pair(it.key.parseTopicId(), alternateType))
                    }
                }
                // The handler is not called when no visible item is a scrip key.
                if (indexes.isNotEmpty()) {

                    Logger.logv("BoltListLifecycleHandler", "indexes $indexes")
                    boltListLifecycleHandler.updateTopicsFromIndex(indexes)
                }
            }
    }
    // Keyed only on keys, not state, so a new state alone does not clear the topics.
    DisposableEffect(*keys) {
        onDispose {
            boltListLifecycleHandler.clearTopics()
        }
    }
}

// Emits true each time the list stops scrolling.
private fun idleFlow(state: BoltListState): Flow<Boolean> =
    snapshotFlow { !state.isScrollInProgress }
        .distinctUntilChanged()
        .filter { it }
