package brisatec.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.banking.BankAccount
import app.banking.TradingSegment
import androidx.compose.material.rememberModalBottomSheetState
import app.killswitch.ui.SnackBarHostWithMessage
import app.navigation.route.Route.TransactionsRoute.DebitRoute
import app.resources3.ResourceIdTable
import app.watchlist.addnewtail.ExpandableBottomSheet
import app.withdraw.WithdrawalRequest
import ape.dialogs.twoActionDialog
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawalOutcome
import kotlinx.coroutines.launch
import app.killswitch.ui.model.OrderListUiState

/**
 * Bottom sheet content of the withdraw money page.
 *
 * Observes the popup state of [model] and renders:
 * - [showExistingWithdrawBottomSheet] for a [WithdrawalOutcome.RequestOutcome], with actions
 *   to modify or cancel the request.
 * - [WithdrawAmountBottomSheet] for a [WithdrawalOutcome.OperationOutcome].
 * - [ShowCancelDialog] once cancellation was chosen, asking for confirmation before the
 *   request is cancelled.
 *
 * @param model The [WithdrawMoneyDetailsViewModel] providing the sheet state and actions.
 * @param navHostController Passed on to the existing request sheet.
 * @param onSelection Callback invoked with the [WithdrawalRequest] chosen in the amount sheet.
 * @param onDismiss Callback executed when the bottom sheet should be dismissed.
 */
@Composable
private fun BottomSheetView(
    model: WithdrawMoneyDetailsViewModel,
    navHostController: NavHostController,
    onSelection: (WithdrawalRequest) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered separately from the popup state, so the dialog stays open while the sheet content
    // changes underneath it.
    val isCancelDialogShown = remember { mutableStateOf(false) }
    // With the initial null, the sheet renders nothing until the first outcome is emitted.
    val stateFlow = model.popupStateFlow.collectAsState(initial = null)
    val settlementFlow = model.settlementTimeTextFlow.collectAsState()

    stateFlow.getWithdrawState()?.let {
        when (it) {
            is WithdrawalOutcome.RequestOutcome -> {
                it.withdrawalRequestDetail.let { requestDetail ->
                    ExistingWithdrawBottomSheet(
                        requestDetail,
                        navHostController,
                        settlementFlow.value,
                        { model.onModifyRequest(requestDetail) },
                        { isCancelDialogShown.setCancelDialogShown(true) },
                        onDismiss
                    )
                }
            }

            is WithdrawalOutcome.OperationOutcome -> {
                // These flows are collected only while an OperationOutcome is shown.
                val selectedSettlementTime = model.selectedSettlementFlow.collectAsState()
                val amount = model.amountFlow.collectAsState()
                WithdrawAmountBottomSheet(
                    selectedSettlementTime.getSheetData()!!,
                    amount.getAmountValue(),
                    model.brokingSegment,
                    it.withdrawalOperationData,
                    onWithdrawOperationSuccess = onSelection,
                    onError = { message -> model.showError(message) },
                    onClose = onDismiss
                )
            }
        }
    }
    if (isCancelDialogShown.isCancelDialogShown()) ShowCancelDialog(
        { isCancelDialogShown.setCancelDialogShown(false) },
        {
            // The reference id is read from the popup state when the user confirms. If the state
            // is null by then, or its referenceId is null, nothing is cancelled, but the dialog
            // still closes.
            stateFlow.getWithdrawState()?.referenceId?.let { model.cancelWithdrawalRequest(it) }
            isCancelDialogShown.setCancelDialogShown(false)
        }
    )
}

/**
 * Helper extension functions for reading and writing the page's Compose state.
 */
private fun State<BankAccount?>.getSheetData() = this.value

private fun State<Long>.getAmountValue() = this.value

private fun MutableState<Boolean>.isCancelDialogShown() = this.value

private fun MutableState<Boolean>.setCancelDialogShown(value: Boolean) {
    this.value = value
}

private fun State<WithdrawalOutcome?>.getWithdrawState() = this.value

/****************Continue Funds Out-Delete Flow*********************/

@Composable
private fun ShowCancelDialog(
    onDismissListener: () -> Unit,
    onPositiveClick: () -> Unit
) = twoActionDialog(
    onDismissRequest = onDismissListener,
    title = stringResource(ResourceIdTable.cancelDialogTitle),
    body = stringResource(ResourceIdTable.cancelDialogMessage),
    primaryText = stringResource(ResourceIdTable.cancelDialogPrimaryText),
    primaryActionClick = onDismissListener,
    secondaryText = stringResource(ResourceIdTable.cancelDialogSecondaryText),
    secondaryActionClick = onPositiveClick
)

private fun State<OrderListUiState>.getSheetStatus() = this.value

private fun State<WithdrawalOutcome?>.getWithdrawResult() = this.value

private fun MutableState<String?>.getPendingMessage() = this.value

private fun MutableState<String?>.setPendingMessage(value: String?) {
    this.value = value
}

/**
 * Renders the main withdraw money page, including the expandable bottom sheet,
 * snackbar host, and main content.
 *
 * @param navHostController Navigation controller for navigating to other routes
 * @param scaffoldState Scaffold state passed on to the main content
 * @param model The [WithdrawMoneyDetailsViewModel] instance managing business logic
 * @param segment Trading segment handed to the view model when the page is first composed
 * @param onBackClick Callback invoked when back navigation is triggered
 */
@Composable
fun WithdrawalMoneyPage(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: WithdrawMoneyDetailsViewModel = hiltViewModel(),
    segment: TradingSegment = TradingSegment.EQUITY_AND_DERIVATIVES,
    onBackClick: () -> Unit
) {
    // The Unit key runs this once when the page enters composition. A later change to segment does
    // not reload.
    LaunchedEffect(Unit) {
        model.loadSegmentDefault(segment)
    }
    val sheetStatus = model.loaderEventsFlow.collectAsState(initial = OrderListUiState.Loading)
    val scope = rememberCoroutineScope()
    // Together with skipHalfExpanded, rejecting HalfExpanded keeps the sheet either hidden or
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    // Collects the same popup flow as BottomSheetView; here it only drives sheet visibility.
    val isWithdrawClicked = model.popupStateFlow.collectAsState(initial = null)

    // Sheet visibility follows the popup state: any non-null outcome calls toggleSheet, and a null
    // outcome hides the sheet.
    LaunchedEffect(isWithdrawClicked.getWithdrawResult()) {
        if (isWithdrawClicked.getWithdrawResult() != null) {
            scope.launch { sheetState.show() }
        } else {
            scope.launch { sheetState.hide() }
        }
    }

    val pendingMessage = remember { mutableStateOf<String?>(null) }
    // Keyed on the pending reference, so each new value runs this once. The state is cleared
    // before navigating; the effect restarted by that change then sees null and does not navigate
    // a second time. The `!!` below holds because the value was just checked to be non-empty.
    LaunchedEffect(pendingMessage.getPendingMessage()) {
        val message = pendingMessage.getPendingMessage()
        if (!message.isNullOrEmpty()) {
            val requestText = pendingMessage.getPendingMessage()
            pendingMessage.setPendingMessage(null)
            navHostController.navigate(DebitRoute.withTransaction(requestText!!))
            model.onNavigatedToDebit()
        }
    }

    // Back is intercepted only while the sheet is visible and just hides it. When the sheet is
    // hidden, back falls through to the default handling.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch {
            sheetState.hide()
        }
    }

    ExpandableBottomSheet(
        modifier = Modifier.fillMaxSize(),
        sheetState = sheetState,
        sheetContent = {
            BottomSheetView(
                model = model,
                navHostController = navHostController,
                onSelection = { amountSelectionModel: WithdrawalRequest ->
                    amountSelectionModel.reference?.let {
                        // A request with a null reference is ignored and causes no navigation.
                        pendingMessage.setPendingMessage(it)
                    }
                },
                onDismiss = { scope.launch { sheetState.hide() } })
        },
        content = {
            Scaffold(snackbarHost = {
                SnackBarHostWithMessage(
                    hostState = it,
                    uiState = sheetStatus.getSheetStatus()
                )
            }, content = {
                WithdrawMoneyMainContent(navHostController, scaffoldState, model, {
                    model.onWithdrawClicked()
                }) {
                    // The view model is told about back before the caller's callback runs.
                    model.onBackClicked()
                    onBackClick()
                }
            })
        }
    )
}
