/*
 * Shows one withdrawal transaction and lets the user modify or cancel it. The page loads data by
 * passing the id to the view model, then draws from its flows: a pending screen until a status
 * exists, then the details in a scaffold with a snackbar. Modify fetches the amount first and
 * opens the bottom sheet only if that fetch succeeds. Cancel goes through a confirmation dialog
 * and a loader. Both paths share currentAction, whose value the sheet passes to
 * buildWithdrawalRequest.
 */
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
import ape.dialogs.twoActionDialog
import app.watchlist.addnewtail.ExpandableBottomSheet
import kotlinx.coroutines.launch
import app.ape.loader.ApeLoader as LoadingDialog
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

    // Keyed on Unit, so init runs once when the page enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.init(transactionId)
    }

    // Starts as Loading so the snackbar host has a state before the first event arrives.
    val snackBarMessage = viewModel.events.collectAsState(initial = OrderListUiState.Loading)
    val transactionState = viewModel.statusFlow.collectAsState()


    val showLoader = viewModel.cancelLoading.collectAsState(false)
    // Uses remember, not rememberSaveable, so an open dialog is lost on configuration change.
    val showCancelDialog = remember { mutableStateOf(false) }

    // While this is null, the sheet content is empty.
    val currentAction = remember { mutableStateOf<WithdrawalOperation?>(null) }
    // confirmValueChange also rejects HalfExpanded, so the sheet only moves between hidden and
    // fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { targetScreenState ->
            targetScreenState != ModalBottomSheetValue.HalfExpanded
        }
    )
    val scope = rememberCoroutineScope()

    // Back only hides the sheet while it is visible; otherwise normal back handling applies.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch {
            sheetState.hide()
        }
    }

    ExpandableBottomSheet(
        modifier = Modifier.fillMaxWidth(),
        sheetState = sheetState, sheetContent = {
            currentAction.value?.let { op ->
                val details = viewModel.bankAccount.collectAsState()
                val amount = viewModel.withdrawalAmount.collectAsState()
                // An amount of 0 or below leaves an open sheet blank. currentSegment must be
                // non-null once this branch is reached.
                if (amount.value > 0)
                    WithdrawAmountBottomSheet(
                        accountDetails = details.value,
                        amount = amount.value,
                        brokingSegment = viewModel.currentSegment!!,
                        withdrawalOperation = viewModel.buildWithdrawalRequest(op),
                        onWithdrawOperationSuccess = {
                            viewModel.performOperation(it.operation)
                            scope.launch { sheetState.hide() }

                        }, onError = {
                            viewModel.showErrorMessage(it)
                        }, onClose = {

                            scope.launch { sheetState.hide() }
                        }
                    )
            }
        }) {
        // A null status means the transaction has not loaded yet.
        if (transactionState.value == null) {
            IntermediatePendingScreen(stringResource(Strings.pendingScreenMessage))
        } else {
            Scaffold(snackbarHost = {
                SnackBarHostWithMessage(
                    hostState = it, uiState = snackBarMessage.value as OrderListUiState
                )
            }) {
                DisplayWithdrawDetails(
                    navHostController = navHostController,
                    state = transactionState.value!!,
                    viewModel = viewModel,
                    onCancelClicked = { showCancelDialog.value = true },
                    onModifyClicked = {
                        viewModel.fetchWithdrawalAmount {
                            // A false result leaves currentAction unchanged and the sheet hidden.
                            if (!it) return@fetchWithdrawalAmount
                            currentAction.value = WithdrawalOperation.MODIFY
                            // show() suspends while the sheet animates, so it runs in the
                            // composition's scope.
                            scope.launch {
                                sheetState.show()
                            }
                        }
                    })
            }
        }
    }

    // The loader follows the cancel request; dismissing it clears the flag.
    if (showLoader.value) {
        LoadingDialog(onDismiss = { viewModel.dismissCancelDialog() })
    }

    // Confirming records CANCEL before asking the view model to cancel, then closes the dialog.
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
    // The primary button only dismisses the dialog and keeps the withdrawal. The secondary button
    // confirms the cancel, which is why the labels use the negative and positive texts.
    twoActionDialog(onDismissRequest = onDismiss,
        title = stringResource(Strings.cancelDialogTitle),
        body = stringResource(Strings.cancelDialogMessage),
        primaryText = stringResource(Strings.cancelDialogNegativeText),
        primaryActionClick = onDismiss,
        secondaryText = stringResource(Strings.cancelDialogPositiveText),
        secondaryActionClick = onConfirm)
}
