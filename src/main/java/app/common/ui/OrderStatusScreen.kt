/*
 * Shows the result of a buy or sell order and decides when to leave it. The screen collects the
 * target order and error dialog state from BuySellViewModel. With no order, it pops straight out
 * of the buy/sell flow. With an order, it reports resume and pause to the view model, schedules
 * one delayed refresh and, when the view model allows, an auto-close job that a rejection cancels.
 * It then hands state and callbacks to orderStatusScreenPage.
 */
package app.common.ui

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.navigation.route.BuySellRoute
import app.navigation.route.Route.PortfolioRoute
import app.navigation.route.Route.PortfolioRoute.OrderDetailsRoute
import app.orders2.OrderStatus
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
fun OrderStatusScreen(
    navHostController: NavHostController,
    buySellViewModel: BuySellViewModel,
) {
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    val orderState: OrderResponse? by buySellViewModel.isTargetFlow().collectAsStateWithLifecycle()
    val errorState by buySellViewModel.errorDialogState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Cancelling this job never resets it to null, so once scheduled, no later status change can
    // start another auto-close.
    var completionJob by remember { mutableStateOf<Job?>(null) }
    var showSuccessSpinner by remember { mutableStateOf(false) }

    val navigateToOrders: () -> Unit = remember {
        {
            // Popping with inclusive = true also removes the buy/sell route, so back, the close
            // button and the no-order branch all return below the buy/sell flow.
            navHostController.popBackStack(BuySellRoute.routeTemplate, inclusive = true)
        }
    }

    val closeOrderStatus: () -> Unit = remember {
        {
            // Pops only this screen, then tells the view model the status view was closed.
            navHostController.popBackStack()
            buySellViewModel.onOrderStatusClosed()
        }
    }

    BackHandler {
        navigateToOrders()
    }

    if (orderState != null) {
        val orderStatusState by buySellViewModel.getOrderStatusState().collectAsStateWithLifecycle()
        val lotSize by buySellViewModel.getLotSizeState().collectAsStateWithLifecycle()

        // The spinner flag is read here so this recomposition passes its current value into the
        // page.
        val onSpinner = showSuccessSpinner

        val navigateToOrderDetailScreen: () -> Unit = remember {
            {
                navHostController.navigate(
                    OrderDetailsRoute.withOrder(orderState!!.orderId),
                ) {
                    // Entries above "homepage" are removed while "homepage" itself is kept, so
                    // back from order details lands on it.
                    popUpTo("homepage")
                }
            }
        }

        val navigateToPortfolioScreen: () -> Unit = remember {
            {
                navHostController.navigate(PortfolioRoute.path) {
                    popUpTo(BuySellRoute.routeTemplate) { inclusive = true }
                }
            }
        }

        // Keyed on the lifecycle owner, so onResumeState runs when this branch enters composition
        // and onPauseState when it leaves or the owner changes.
        DisposableEffect(lifecycleOwner) {
            buySellViewModel.onResumeState()
            onDispose {
                buySellViewModel.onPauseState()
            }
        }

        // Refresh the order once if it is still being placed or modified after the timeout.
        LaunchedEffect(Unit) {
            // Launched in the screen's scope, so the check outlives this effect. The status is
            // read through the delegate after the delay, so it sees the value current at that
            // moment.
            coroutineScope.launch {
                delay(animationDurationMillis)
                if (orderStatusState.status == OrderStatus.PLACING ||
                    orderStatusState.status == OrderStatus.MODIFYING
                ) {
                    buySellViewModel.onOrderRefresh()
                }
            }
        }

        // Re-runs on every status change, so validation and the auto-close check follow each new
        // status.
        LaunchedEffect(orderStatusState.status) {
            if (buySellViewModel.isBracketSupported()) {
                buySellViewModel.launchProductValidation()
            }

            if (buySellViewModel.shouldAutoCloseOrderStatus()) {
                if (completionJob == null) {
                    // Navigation is scheduled in the screen scope, so a later status change that
                    // restarts this effect does not cancel it.
                    completionJob = coroutineScope.launch {
                        delay(animationDurationMillis)
                        navigateToOrders()
                    }
                }
                showSuccessSpinner = true
            }

            // A rejection hides the success spinner and stops any pending auto-close.
            if (orderStatusState.status == OrderStatus.REJECTED) {
                showSuccessSpinner = false
                completionJob?.cancel()
            }
        }

        orderStatusScreenPage(
            orderState!!,
            errorState,
            orderStatusState,
            lotSize,
            onSpinner,
            {
                // Navigation runs before the close click is tracked, using the order held in this
                // composition.
                navigateToOrders()
                buySellViewModel.trackOrderConfirmationCtaClicked(
                    orderState!!.orderType,
                    orderState!!.orderId,
                    listOf("CLOSE"),
                    "CLOSE"
                )
            },
            closeOrderStatus,
            navigateToOrderDetailScreen,
            navigateToPortfolioScreen,
            buySellViewModel::isOrderPendingOrExecuted,
            buySellViewModel::hasOrderBeenRejected,
            buySellViewModel::hasOrderBeenFailed,
            buySellViewModel::shouldAutoCloseOrderStatus,
            buySellViewModel::shouldDisplayOrderConfirmationTakingLongerMessage,
            buySellViewModel::shouldDisplayOrderRejectionMessage,
            buySellViewModel::getOrderRejectionErrorMessage,
        )

        // This runs in an effect keyed on the order id, so it is sent once per order shown in
        // this branch.
        val loadedOrder = orderState!!
        LaunchedEffect(loadedOrder.orderId) {
            buySellViewModel.trackOrderConfirmationLoaded(
                loadedOrder.orderType,
                loadedOrder.orderId,
                listOf("CLOSE")
            )
        }
    } else {
        navigateToOrders()
    }
}
