package ui.withdrawdetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.compose.material.rememberModalBottomSheetState
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel
import dialogs.twoActionDialog
import app.watchlist.addnewtail.ExpandableBottomSheet
import kotlinx.coroutines.launch
import loading.LoadingDialog
import app.killswitch.ui.model.OrderListUiState
import app.transaction.ui.IntermediatePendingScreen
import resources.Strings
import app.killswitch.ui.SnackBarHostWithMessage
import withdrawal.WithdrawalOperation
import brisatec.ui.WithdrawAmountBottomSheet

@Composable
fun WithdrawTransactionDetailsPage(
    navHostController: NavHostController,
    transactionId: String,
    viewModel: WithdrawTransactionDetailsViewModel = hiltViewModel()
) {

    // Keyed on Unit, so tracking starts once when the page enters composition and does not restart
    // if transactionId changes.
    LaunchedEffect(Unit) {
        viewModel.startTracking(transactionId)
    }

    // Shows Loading until events emits a message.
    val snackBarMessage = viewModel.events.collectAsState(initial = OrderListUiState.Loading)
    val transactionState = viewModel.statusFlow.collectAsState()


    val showLoader = viewModel.errorFlow.collectAsState(false)
    val showCancelDialog = remember { mutableStateOf(false) }

    val currentAction = remember { mutableStateOf<WithdrawalOperation?>(null) }
    // Only Hidden and Expanded are reachable. HalfExpanded is skipped and also refused as a
    // target, so a swipe can't leave the sheet half open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { targetScreenState ->
            targetScreenState != ModalBottomSheetValue.HalfExpanded
        }
    )
    val scope = rememberCoroutineScope()

    // Back is intercepted only while the sheet is visible, where it closes the sheet; otherwise
    // back leaves the page as usual.
    BackHandler(enabled = sheetState.isSheetVisible()) {
        scope.launch {
            sheetState.hideSheet()
        }
    }

    ExpandableBottomSheet(
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState, sheetContent = {
            currentAction.value?.let { op ->
                val details = viewModel.details.collectAsState()
                val amount = viewModel.amount.collectAsState(initial = 0L)
                // The amount starts at 0, so the sheet body stays empty until a positive amount is
                // emitted.
                if (amount.value > 0)
                    WithdrawAmountBottomSheet(
                        bankAccount = details.value,
                        amount = amount.value,
                        tradingSegment = viewModel.tradingSegment!!,
                        withdrawalRequest = viewModel.buildWithdrawalRequest(op),
                        onWithdrawalSuccess = {
                            viewModel.applyWithdrawalResult(it.operation)
                            scope.launch { sheetState.hideSheet() }

                        }, onUpdateWithdrawal = {
                            viewModel.updateInput(it)
                        }, onWithdrawalCancel = {

                            scope.launch { sheetState.hideSheet() }
                        }
                    )
            }
        }) {
        // A null status shows the pending screen; the !! below relies on this check.
        if (transactionState.value == null) {
            IntermediatePendingScreen(stringResource(Strings.pendingScreenMessage))
        } else {
            Scaffold(snackbarHost = {
                SnackBarHostWithMessage(
                    hostState = it, uiState = snackBarMessage.value
                )
            }) {
                DisplayWithdrawDetails(
                    navHostController = navHostController,
                    state = transactionState.value!!,
                    viewModel = viewModel,
                    onCancel = { showCancelDialog.value = true },
                    onModify = {
                        viewModel.confirmModify {
                            // A false result from confirmModify leaves the sheet closed and the
                            // action unchanged.
                            if (!it) return@confirmModify
                            // The operation must be set before the sheet opens, because the sheet
                            // content renders nothing while currentAction is null.
                            currentAction.value = WithdrawalOperation.MODIFY
                            scope.launch {
                                sheetState.toggleSheet()
                            }
                        }
                    })
            }
        }
    }

    // The loading dialog follows errorFlow, and its button calls retry.
    if (showLoader.value) {
        LoadingDialog(onButtonClick = { viewModel.retry() })
    }

    if (showCancelDialog.value) {
        ShowCancelDialog(onDismiss = { showCancelDialog.value = false },
            onConfirm = {
                currentAction.value = WithdrawalOperation.CANCEL
                viewModel.cancelWithdrawal()
                showCancelDialog.value = false
            })
    }


}

@Composable
private fun ShowCancelDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    twoActionDialog(onDismiss = onDismiss,
        title = stringResource(Strings.cancelDialogTitle),
        message = stringResource(Strings.cancelDialogMessage),
        negativeButtonText = stringResource(Strings.cancelDialogNegativeText),
        onNegativeButtonClicked = onDismiss,
        positiveButtonText = stringResource(Strings.cancelDialogPositiveText),
        onPositiveButtonClicked = onConfirm)
}
