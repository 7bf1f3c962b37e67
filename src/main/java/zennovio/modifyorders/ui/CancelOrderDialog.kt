/*
 * Two Compose wrappers around twoActionDialog for cancelling an order: one asks for confirmation
 * and one reports an error. Both pass their texts and callbacks straight through and keep no
 * state, so the caller decides when the dialog is shown and hidden.
 */
package zennovio.modifyorders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.dialogs.twoActionDialog

/**
 * Cancel order confirmation dialog.
 */
@Composable
@Suppress("LongParameterList")
fun CancelOrderDialog(
    title: String,
    description: String,
    primaryCTA: String,
    secondaryCTA: String,
    primaryActionClick: () -> Unit,
    secondaryActionClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Each callback is wrapped in a lambda that just invokes it, so clicks and dismissal reach the
    // caller unchanged.
    twoActionDialog(
        onDismissRequest = { onDismissRequest() },
        title = title,
        body = description,
        primaryText = primaryCTA,
        primaryActionClick = { primaryActionClick() },
        secondaryText = secondaryCTA,
        secondaryActionClick = { secondaryActionClick() },
    )
}

@Composable
@Suppress("LongParameterList")
fun CancelOrderErrorDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    primaryText: String,
    secondaryText: String,
    primaryActionClick: () -> Unit,
    secondaryActionClick: () -> Unit,
) {
    // Unlike CancelOrderDialog, this passes the caller's callbacks to twoActionDialog directly.
    twoActionDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        body = body,
        primaryText = primaryText,
        primaryActionClick = primaryActionClick,
        secondaryText = secondaryText,
        secondaryActionClick = secondaryActionClick,
    )
}
