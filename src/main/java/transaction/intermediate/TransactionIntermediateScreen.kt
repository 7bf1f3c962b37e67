/*
 * Shows a pending screen until the view model reports success. While pending, it redirects to any
 * route the view model names. On success it shows a loader for two seconds, then returns to the
 * previous screen with the payment result. Leaving composition stops the view model's polling. The
 * view model's state flow drives recomposition, and navigation runs from LaunchedEffect blocks so
 * it is not repeated on every recomposition.
 */
package transaction.intermediate

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.valdano.veldevia.common.util.putSavedStateFromOwner
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel
import kotlinx.coroutines.delay
import addmoney.ui.FullScreenLoader
import app.killswitch.ui.model.OrderListUiState
import payment.PaymentStatusData
import app.transaction.ui.IntermediatePendingScreen
import veldevia.R
import app.payments.TransactionState

@Composable
fun TransactionIntermediateScreen(
    navHostController: NavHostController,
    viewModel: TransactionIntermediateStateViewModel,
) {
    val context = LocalContext.current
    // Keyed on the context, so polling stops when the screen leaves composition or the context
    // changes.
    DisposableEffect(context) {
        onDispose {
            viewModel.stopPolling()
        }
    }
    val state by viewModel.state.collectAsState()
    Box(modifier = Modifier) {
        if (state.success) {
            SuccessView(navHostController, state.message, state.transactionState, viewModel.transactionId)
        } else {
            IntermediatePendingScreen(stringResource(R.string.pending_payment))
            // An empty string means stay here; any other value is treated as a route.
            if(state.navigate.isNotEmpty()) {
                // Keyed on the route, so one route navigates once across recompositions, while a
                // new route restarts the effect.
                LaunchedEffect(state.navigate) {
                    navigateTo(navHostController, state.navigate)
                }
            }
        }

    }
}

@Composable
private fun SuccessView(
    navHostController: NavHostController,
    message: String,
    transactionState: TransactionState,
    transactionId: String
) {
    FullScreenLoader(uiState = OrderListUiState.LoadingState(message)) {}
    // The Unit key runs this once per entry into composition; leaving before the delay ends
    // cancels it, and no result is sent.
    LaunchedEffect(Unit) {
        delay(2000L)
        navigateWithState(navHostController, transactionId, transactionState, false)
    }
}

private fun navigateTo(navHostController: NavHostController, screen: String) {
    // Pops this screen first so the target replaces it instead of stacking above it.
    navHostController.popBackStack()
    navHostController.navigate(screen)
}

private fun navigateWithState(navHostController: NavHostController, transactionId : String, transactionState: TransactionState, orderStatusSynced : Boolean) {
    // Stores the result under "payment_state" on the entry that opened this screen, then goes back
    // to it, so that screen reads it.
    // orderStatusSynced is always false from here.
    navHostController.putSavedStateFromOwner(
        "payment_state",
        PaymentStatusData(
            transactionId,
            TransactionStatusMapper.toStatus(transactionState),
            orderStatusSynced
        )
    )
    navHostController.navigateUp()
}
