/*
 * Shows a deposit's details. The view model starts on the transactionId when this enters
 * composition and stops polling when it leaves. A pending screen is shown until statusFlow holds a
 * TransactionState, and then the details content is shown.
 */
package app.deposit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.payments.TransactionState
import app.resources3.ResourceIdTable
import app.transaction.ui.IntermediatePendingScreen
import com.valdano.veldevia.payments.transaction.details.viewmodel.TransactionDetailsViewModel

@Composable
fun BaseDepositTransactionDetailsPage(
    navHostController: NavHostController,
    transactionId: String,
    viewModel: TransactionDetailsViewModel,
    allowRetry: Boolean,
    retryRoute: String
) {

    // Because the key is Unit, init runs once per entry into composition, even if transactionId
    // later changes.
    DisposableEffect(Unit) {
        viewModel.init(transactionId)
        onDispose {
            viewModel.stopPolling()
        }
    }

    val state = viewModel.statusFlow.collectAsState()

    // A null value means no status yet, which selects the pending screen below.
    val finalState = unwrapState(state)

    if (finalState == null) {
        IntermediatePendingScreen(
            title = stringResource(id = ResourceIdTable.pendingScreenMessage)
        )
    } else {
        DepositDetailsContent(
            navHostController = navHostController,
            details = (finalState),
            viewModel = viewModel,
            allowRetry = allowRetry,
            retryRoute = retryRoute,
        )
    }
}

/**
 * The cast is unchecked at compile time: null passes through, but a non-null value of another type
 * throws ClassCastException.
 */
private fun unwrapState(value: State<Any?>): TransactionState? {
    return (value.value as TransactionState?)
}
