/*
 * Renders the modify-or-cancel sheet for one order and turns the view model's flows into dialogs
 * and navigation. ModifyOrdersScreen gets a view model keyed by the order id, reads its order
 * model, margin and submitting state, and passes them to ConfirmDialogBottomSheetContent, with the
 * action buttons placed below a divider. The buttons only call into the view model. What follows
 * is driven by flows: a non-empty modify route navigates, refreshFlowProperty shows the cancel
 * confirmation, closeFlowProperty shows the cancel error, and validatingFlow or the back key pops
 * the screen. Every dialog action first calls the matching clear method, and only then submits if
 * it is a confirm or a retry.
 */
package zennovio.modifyorders.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.ape.button.AldaNorFWPrimaryRegular as fullWidthPrimaryRegular
import app.order.ModifyOrderBottomSheetVM
import app.order.OrderModeProvider as ModifyOrdersEntryPoint
import app.order.ModifyOrdersViewModel
import app.orderform.OrderStatus
import app.theme.ApeTheme
import app.ui.buttons.fullWidthSecondaryRegular
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import zennovio.R
import killswitch.formatDecimal
import app.ape.loader.ApeLoader as SubmittingDialog
import dagger.hilt.EntryPoints
import veldevia.orders.review.ConfirmDialogBottomSheetContent
import app.navigation.route.Route
import com.valdano.veldevia.common.util.toTitleCase

@Composable
fun ModifyOrdersScreen(
    orderId: String,
    navController: NavHostController
) {
    // The view model must be created before the handlers below, since each of them collects its
    // own flow from this same instance.
    val viewModel = CreateModifyOrdersViewModel(orderId)

    HandleOrderCancellation(viewModel)

    val marginState: State<Double> = viewModel.marginInfo.collectAsStateWithLifecycle()
    val priceState = viewModel.priceState
    val priceErroredState: State<Boolean> = priceState.collectAsStateWithLifecycle(initialValue = false)

    // Reading .value here means any new model from orderStateFlowProperty recomposes the whole
    // sheet.
    val modifyUiModel: ModifyOrderBottomSheetVM = viewModel.orderStateFlowProperty.collectAsStateWithLifecycle().value

    val isOrderPartiallyFilled: Boolean = modifyUiModel.orderStatus == OrderStatus.PLACED &&
        modifyUiModel.filledQuantity > 0L && modifyUiModel.filledQuantity < modifyUiModel.quantity

    // The margin is formatted with formatDecimal and attached as the estimated value, so the order
    // info shown follows every update of marginInfo.
    val estimatedOrder = modifyUiModel.orderInfo.withEstimatedValue(formatDecimal(marginState.value))

    // This starts as false, so the loader stays hidden until submittingFlow first emits true.
    val isSubmitting: Boolean = viewModel.submittingFlow.collectAsState(false).value

    ConfirmDialogBottomSheetContent(
        modifier = Modifier,
        transactionType = modifyUiModel.transactionType,
        productType = modifyUiModel.productType,
        orderType = modifyUiModel.orderType,
        validity = modifyUiModel.validity,
        quantity = modifyUiModel.quantity.toInt(),
        companyName = modifyUiModel.scripName,
        orderInfo = estimatedOrder,
        exchange = modifyUiModel.exchange,
        // The sheet's header shows rupees; the order's last price is in paise.
        price = modifyUiModel.ltp / 100,
        orderQuantity = modifyUiModel.quantity,
        scripLogo = modifyUiModel.scripLogo,
        onAction = {
            viewModel.loadOrder()
        }
    ) {
        Divider(color = ApeTheme.colors.divider)
        ShowCTAs(
            modifyUiModel.cancelAllowed,
            viewModel
        )
    }

    if (isSubmitting) {
        // Dismissing the loader calls stopSubmitting instead of hiding it locally, so the dialog
        // stays open until submittingFlow emits false.
        SubmittingDialog(onDismiss = { viewModel.stopSubmitting() })
    }

    HandleModifyOrdersNavigation(navController, viewModel)
    HandleBackStack(viewModel, navController)

    // The system back key leaves through the same pop as validatingFlow, instead of the default
    // back behaviour.
    BackHandler {
        navigateToOrderBook(navController)
    }
}

@Composable
fun HandleModifyOrdersNavigation(
    navigationController: NavHostController,
    viewModel: ModifyOrdersViewModel
) {
    val modifyStack by viewModel.modifyMessageFlowProperty.collectAsState("")
    // The effect restarts only when the collected string changes. An empty string means no route
    // is pending. The same route emitted twice in a row therefore navigates once.
    LaunchedEffect(modifyStack) {
        if (modifyStack.isNotEmpty()) {
            // Clearing happens after navigate returns, while this effect is still running.
            navigationController.navigate(modifyStack)
            viewModel.clearModifyMessage()
        }
    }
}

@Composable
private fun HandleBackStack(viewModel: ModifyOrdersViewModel, navigationController: NavHostController) {
    val isNew by viewModel.validatingFlow.collectAsState(initial = false)
    // navigateToOrderBook runs during composition, and it runs on each recomposition while
    // validatingFlow stays true.
    if (isNew) {
        navigateToOrderBook(navigationController)
    }
}

@Composable
fun HandleOrderCancellation(viewModel: ModifyOrdersViewModel) {
    HandleCancelError(viewModel)
    // The confirmation dialog is shown only while this flow is true. The cancel-error check runs
    // first, so both dialogs can be composed together if both flows are true.
    val showCancelConfirmation by viewModel.refreshFlowProperty.collectAsStateWithLifecycle(initialValue = false)
    if (showCancelConfirmation) {
        ShowCancelConfirmationDialog(viewModel)
    }
}

@Composable
private fun HandleCancelError(viewModel: ModifyOrdersViewModel) {
    val showCancelError by viewModel.closeFlowProperty.collectAsStateWithLifecycle(initialValue = false)
    if (showCancelError) {
        ShowCancelErrorDialog(viewModel)
    }
}

@Composable
private fun ShowCancelConfirmationDialog(viewModel: ModifyOrdersViewModel) {
    val title = stringResource(R.string.cancel_order).toTitleCase()
    val message = stringResource(R.string.cancel_order_confirmation_message)
    val dismissText = stringResource(R.string.close).uppercase()
    val confirmText = stringResource(R.string.cancel_order).uppercase()
    CancelOrderDialog(
        title,
        message,
        confirmText,
        dismissText,
        {
            // The dialog is cleared before submitOrder, so the confirmation does not remain while
            // the cancel request is in progress.
            clearCancelDialog(viewModel)
            viewModel.submitOrder()
        },
        { clearCancelDialog(viewModel) },
        { clearCancelDialog(viewModel) }
    )
}

@Composable
private fun ShowCancelErrorDialog(viewModel: ModifyOrdersViewModel) {
    val title = stringResource(R.string.cancel_order_error_title)
    val message = stringResource(R.string.cancel_order_error_message)
    val retryText = stringResource(R.string.retry).uppercase()
    val closeText = stringResource(R.string.close).uppercase()
    // Retry clears the error and calls submitOrder again, which is the same call the confirmation
    // uses. Close and outside dismissal only clear the error.
    CancelOrderErrorDialog(
        onDismissRequest = { clearCancelErrorDialog(viewModel) },
        title = title,
        body = message,
        primaryText = retryText,
        secondaryText = closeText,
        primaryActionClick = {
            clearCancelErrorDialog(viewModel)
            viewModel.submitOrder()
        },
        secondaryActionClick = { clearCancelErrorDialog(viewModel) }
    )
}

@Composable
private fun ShowCTAs(
    isCancelAllowed: Boolean,
    viewModel: ModifyOrdersViewModel
) {
    // When cancelling is not allowed, the Modify button alone takes the full width with the same
    // padding the two-button row uses.
    if (isCancelAllowed) {
        ShowBothButtons(viewModel)
    } else {
        ModifyButton(
            modifier = Modifier
                .padding(
                    horizontal = ApeTheme.spacing.contentPadding,
                    vertical = ApeTheme.spacing.itemSpacing
                )
                .fillMaxWidth(),
            viewModel = viewModel
        )
    }
}

@Composable
private fun ShowBothButtons(viewModel: ModifyOrdersViewModel) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = ApeTheme.spacing.contentPadding,
                vertical = ApeTheme.spacing.itemSpacing
            )
            .fillMaxWidth()
    ) {
        // Equal weights split the row evenly between the two buttons, with the spacer between
        // them.
        ModifyButton(modifier = Modifier.weight(1f), viewModel = viewModel)
        Spacer(modifier = Modifier.width(ApeTheme.spacing.itemSpacing))
        CancelButton(modifier = Modifier.weight(1f), viewModel = viewModel)
    }
}

/**
 * These wrappers keep the dialog callbacks short. They only forward to cancelRefresh and
 * cancelClose.
 */
private fun clearCancelDialog(viewModel: ModifyOrdersViewModel) = viewModel.cancelRefresh()

private fun clearCancelErrorDialog(viewModel: ModifyOrdersViewModel) = viewModel.cancelClose()

// Pops the modify-orders destination, including itself, off the back stack.
private fun navigateToOrderBook(navController: NavHostController) {
    navController.popBackStack(Route.PortfolioRoute.ModifyOrdersRoute.path, inclusive = true)
}

@Composable
fun CreateModifyOrdersViewModel(orderId: String): ModifyOrdersViewModel {
    // The cast throws if the composition's context is not an Activity, so this screen must be
    // hosted directly in one.
    val activity = LocalContext.current as Activity
    // The Hilt entry point is looked up from the activity, and its requestMode supplies the
    // assisted factory for the view model.
    val assistedFactory = EntryPoints.get(activity, ModifyOrdersEntryPoint::class.java)
        .requestMode

    // Keying by orderId keeps one view model per order in the owning store. A second call with the
    // same id returns the existing instance, and the factory is not used again.
    return viewModel<ModifyOrdersViewModel>(
        key = orderId,
        factory = ModifyOrdersViewModel.provideFactory(
            assistedFactory,
            orderId
        )
    )
}

@Composable
fun ModifyButton(
    modifier: Modifier,
    viewModel: ModifyOrdersViewModel
) {
    fullWidthPrimaryRegular(
        modifier = modifier,
        state = ButtonStateHolder(true, false),
        text = stringResource(R.string.modify).uppercase(),
        buttonStyle = ButtonStyle.BRAND_PRIMARY,
        onClick = {
            viewModel.publishModifyMessage()
        }
    )
}

@Composable
fun CancelButton(
    modifier: Modifier,
    viewModel: ModifyOrdersViewModel
) {
    fullWidthSecondaryRegular(
        modifier = modifier,
        state = ButtonStateHolder(true, false),
        text = stringResource(R.string.cancel_order).uppercase(),
        buttonStyle = ButtonStyle.BRAND_PRIMARY,
        onClick = {
            viewModel.requestRefresh()
        }
    )
}
