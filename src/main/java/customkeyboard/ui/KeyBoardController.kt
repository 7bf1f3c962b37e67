/*
 * Routes custom-keyboard key input to the currently selected field and forwards show, hide,
 * position and end callbacks to replaceable handlers. emitKey queues keys on a channel that a
 * coroutine drains into a shared flow. Each field collects through filterByField, which passes
 * keys only while updateCurrentKey has made that field current. Open or closed state sits in a
 * state flow that callers read and set.
 */
package customkeyboard.ui

import app.input.keys.KeyInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel

internal class KeyBoardController(
    showKeyBoard: () -> Unit = {},
    hideKeyBoard: () -> Unit = {},
    onPositionLocated: (Float, Int) -> Unit = { _, _ -> },
    onEndReached: (Boolean) -> Unit = {}
) {

    var showKeyBoard: () -> Unit = showKeyBoard

    var hideKeyBoard: () -> Unit = hideKeyBoard

    var onPositionLocated: (Float, Int) -> Unit = onPositionLocated

    var onEndReached: (Boolean) -> Unit = onEndReached


    private val keyMap: MutableMap<String, Any> = LinkedHashMap()
    // With no replay or buffer, emit waits for every current collector, and keys emitted while
    // nothing collects are dropped.
    private val events = MutableSharedFlow<KeyInput>()
    private val scope = CoroutineScope(SupervisorJob(null))
    // One coroutine drains the channel, so callers of emitKey never block and keys reach events in
    // send order.
    private val pendingKeys = Channel<KeyInput>(Channel.UNLIMITED).also { channel ->
        scope.launch { for (pending in channel) events.emit(pending) }
    }
    private val keyBoardState = MutableStateFlow(ClickVM.Closed)
    private var currentKey: String = ""

    fun getKeyBoardState(): StateFlow<ClickVM> = keyBoardState.asStateFlow()

    fun setKeyBoardState(keyBoardState: ClickVM) {
        this.keyBoardState.value = keyBoardState
    }

    private var stateListener: ((ClickVM) -> Unit)? = null

    // Passes key events on only while the given field is the current one.
    fun filterByField(selectedField: String): Flow<KeyInput> {
        // currentKey is read as each event arrives, so switching fields redirects later keys
        // without resubscribing.
        return events.filter { selectedField == currentKey }
    }

    fun hide() {
        hideKeyBoard()
        stateListener?.invoke(ClickVM.Closed)
    }

    fun emitKey(key: KeyInput) {
        pendingKeys.trySend(key)
    }

    fun notifyEndReached(value: Boolean) {
        onEndReached(value)
    }

    fun notifyPositionLocated(key: String, position: Float, index: Int) {
        // Reports from fields other than the current one are ignored.
        if (key == currentKey) {
            onPositionLocated(position, index)
        }
    }

    fun updateCurrentKey(currKey: String) {
        currentKey = currKey
    }


    fun show() {
        showKeyBoard()
        stateListener?.invoke(ClickVM.Open)
    }
}
