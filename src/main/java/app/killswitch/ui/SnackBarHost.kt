/*
 * Shows a one-off message through ApeSnackBarHost and then calls resetState so the caller can
 * clear it. SnackBar keeps its own host state and keys its effect on the message text. The two
 * SnackBarHost overloads use a host state passed in by the caller. The OrderListUiState overload
 * turns error and success states into a SnackBarMessage and hands it to the SnackBarMessage
 * overload; any other state composes nothing.
 */
package app.killswitch.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ape.atoms.snackbar.ApeSnackBarHost
import ape.atoms.snackbar.ResultStatus
import app.killswitch.ui.model.OrderListUiState
import snackbar.SnackBarMessage
import app.ui.util.empty

@Composable
fun SnackBar(
    message: String,
    snackBarType: ResultStatus,
    modifier: Modifier = Modifier,
    resetState: () -> Unit
) {
    // remember keeps the same host state across recompositions, so a snackbar that is already
    // showing survives the caller recomposing.
    val snackbarHostState = remember { SnackbarHostState() }
    ApeSnackBarHost(
        modifier = modifier.fillMaxWidth(),
        status = snackBarType,
        snackbarHostState = snackbarHostState
    )
    // A new text restarts the effect. The same text again does nothing until reset has cleared it
    // to empty.
    LaunchedEffect(message) {
        if (message.isNotEmpty()) {
            snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short
            )
            // showSnackbar suspends until the snackbar is dismissed or times out, so reset runs
            // only after it has gone; if the effect is cancelled first, reset is skipped.
            resetState.invoke()
        }
    }
}

@Composable
fun SnackBarHost(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState,
    messages: SnackBarMessage?,
    resetState: () -> Unit = {}
) {
    // The type is held as state so the host's status follows the latest message. It starts as
    // Success and keeps the last type after the message clears.
    var snackBarType by remember { mutableStateOf(ResultStatus.Success) }
    if (messages != null && messages.message.isNotEmpty()) {
        // A change in messages restarts this effect and cancels the wait on the previous snackbar.
        LaunchedEffect(messages) {
            snackBarType = messages.type
            snackbarHostState.showSnackbar(
                message = messages.message
            )
            resetState.invoke()
        }
    }
    ApeSnackBarHost(
        modifier = modifier,
        snackbarHostState = snackbarHostState,
        status = snackBarType
    )
}

@Composable
fun SnackBarHost(
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState,
    uiMessage: OrderListUiState,
    resetState: () -> Unit = {}
) {
    val message = uiMessage.resolveMessage
    val snackBarType = uiMessage.resolveSnackBarType
    // Only ErrorState and SuccessState yield a type, so for any other state no host is composed at
    // all.
    if (snackBarType != null) {
        SnackBarHost(
            modifier = modifier,
            snackbarHostState = snackbarHostState,
            messages = SnackBarMessage(snackBarType, message),
            resetState = resetState
        )
    }
}

/**
 * Any other state, or a null message, gives an empty string, and the host above skips empty text.
 */
private val OrderListUiState.resolveMessage: String
    @Composable get() = when (this) {
        is OrderListUiState.ErrorState -> message
        is OrderListUiState.SuccessState -> message
        else -> null
    } ?: String.empty()

private val OrderListUiState.resolveSnackBarType: ResultStatus?
    @Composable get() = when (this) {
        is OrderListUiState.ErrorState -> ResultStatus.Error
        is OrderListUiState.SuccessState -> ResultStatus.Success
        else -> null
    }

/** [SnackBarHost] for a screen's [uiState], under the name most screens call it by. */
@Composable
fun SnackBarHostWithMessage(
    hostState: SnackbarHostState,
    uiState: OrderListUiState,
    modifier: Modifier = Modifier,
    resetState: () -> Unit = {},
) = SnackBarHost(
    modifier = modifier,
    snackbarHostState = hostState,
    uiMessage = uiState,
    resetState = resetState,
)
