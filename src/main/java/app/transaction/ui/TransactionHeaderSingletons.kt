/*
 * Shared composable lambdas for transaction headers: an errored status icon, a brand-primary
 * button and a header slot that draws nothing.
 */
package app.transaction.ui

import androidx.compose.runtime.Composable
import app.deposit.StatusIcon
import app.payments.TransactionState
import app.ui.buttons.fullWidthSecondaryLarge
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

object TransactionHeaderSingletons {
    val erroredStatus: @Composable () -> Unit = {
        StatusIcon(state = TransactionState.ERRORED)
    }

    /**
     * The label and style are fixed here, so every use of this lambda renders the same button.
     */
    val primaryButton: @Composable () -> Unit = {
        fullWidthSecondaryLarge(
            state = ButtonStateHolder(isPrimary = true),
            text = "Some Button",
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = {}
        )
    }

    val headerPlaceholder: @Composable () -> Unit = {

    }
}
