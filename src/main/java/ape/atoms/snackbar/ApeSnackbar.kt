/*
 * Renders the snackbars queued in a SnackbarHostState. The host passes each shown SnackbarData to
 * a private themed Material snackbar. That snackbar adds a tappable action when an action label is
 * set, and otherwise may show a status icon before the message. One status is given to the host
 * call, so it applies to whichever snackbar is showing rather than travelling with each
 * SnackbarData.
 */
package ape.atoms.snackbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDefaults
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.TextButton
import androidx.compose.material.Snackbar as MaterialSnackbar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import ape.image.ApeImage
import ape.text.ApeText
import resources.R

@Composable
fun ApeSnackBarHost(
    modifier: Modifier = Modifier,
    status: ResultStatus? = null,
    snackbarHostState: SnackbarHostState
) {
    // The content lambda receives the currently shown SnackbarData and reuses the same status
    // value.
    SnackbarHost(hostState = snackbarHostState, modifier = modifier) { snackBardata ->
        ApeSnackbar(snackbarData = snackBardata, status = status)
    }
}

@Composable
private fun ApeSnackbar(
    modifier: Modifier = Modifier,
    snackbarData: SnackbarData,
    status: ResultStatus?
) {
    val actionLabel = snackbarData.actionLabel
    // Null with no label, so MaterialSnackbar reserves no action slot; otherwise a themed
    // TextButton whose click goes through DismissAction to performAction.
    val action: (@Composable () -> Unit)? = if (actionLabel != null) {
        {
            TextButton(
                onClick = DismissAction(snackbarData),
                colors = ButtonDefaults.textButtonColors(contentColor = ApeTheme.colors.snackbarAction)
            ) {
                ActionText(actionLabel).drawText(this)
            }
        }
    } else null

    // The action stays on the message line, and the 12 dp padding is appended after the caller's
    // modifier.
    MaterialSnackbar(
        modifier = modifier.padding(12.dp),
        action = action,
        actionOnNewLine = false,
        shape = RoundedCornerShape(ApeTheme.spacing.regular),
        backgroundColor = SnackbarDefaults.backgroundColor,
        contentColor = ApeTheme.colors.snackbarContent,
        elevation = 6.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The status icon is only shown when the snackbar has no action.
            if (actionLabel == null && status != null) {
                // Converts the status to a drawable id; for example, Error gives
                // R.drawable.ic_error.
                ApeImage(
                    painter = painterResource(resolveStatusColor(status)),
                    contentDescription = stringResource(R.string.status_icon_description)
                )
                Spacer(modifier = Modifier.width(ApeTheme.spacing.regular))
                ApeText(
                    text = snackbarData.message,
                    style = ApeTheme.typography.body
                )
            } else {
                // Used when there is an action or no status, so the message shows alone in the
                // same body style.
                ApeText(
                    text = snackbarData.message,
                    style = ApeTheme.typography.body
                )
            }
        }
    }
}

/**
 * Returns a drawable resource id. The when has no else branch, so a new ResultStatus value fails
 * to compile until it gets a case here.
 */
private fun resolveStatusColor(status: ResultStatus): Int {
    return when (status) {
        ResultStatus.Success -> R.drawable.ic_success
        ResultStatus.Error -> R.drawable.ic_error
        ResultStatus.Warning -> R.drawable.ic_warning
        ResultStatus.Info -> R.drawable.ic_info
    }
}
