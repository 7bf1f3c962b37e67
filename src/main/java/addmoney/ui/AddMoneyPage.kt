/*
 * Builds the add-money screen in Compose: a modal bottom sheet for picking a payment instrument
 * wraps either the main add-money content or a collect-timer screen. State flows from the view
 * model decide which content shows and when navigation happens. A non-empty query text sends the
 * user to the intermediate transaction route for the current global transaction id, after which
 * the text is cleared. An event whose first value is true moves exitCount to 2, so the timer
 * content replaces the main content. A listener on the back stack entry's "payment_state" value
 * can close the page.
 */
package addmoney.ui

import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.compose.material.rememberModalBottomSheetState
import app.fundsin.ui.InstrumentSelectionScreen
import app.navigation.route.Route
import payment.PaymentStatusData as MainTransactionState
import ui.CollectTimerScreen
import app.ui.util.empty
import app.watchlist.addnewtail.ExpandableBottomSheet
import app.watchlist.addnewtail.SecureScreen
import com.valdano.veldevia.common.util.collectAsState
import com.valdano.veldevia.common.util.putSavedStateFromOwner
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.text.setBooleanSafely
import payment.instrument.PaymentInstrument

@Composable
fun AddMoneyPage(
    navHostController: NavHostController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    model: AddMoneyViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {
    SecureScreen()
    TransactionStateListener(navController = navHostController, onClose = onBackClick)

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // 1 shows the add money content, 2 shows the transaction sheet content
    var exitCount by remember { mutableStateOf(1) }
    val event by model.queryTextState.collectAsState(initial = String.empty())
    val sheetEvent by model.eventsFlow.collectAsState(initial = false to null)
    val scope = rememberCoroutineScope()
    // Because changes to HalfExpanded are refused and skipHalfExpanded is set, the sheet only
    // moves between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            it != ModalBottomSheetValue.HalfExpanded
        },
        skipHalfExpanded = true
    )

    // Keyed on the sheet state object, so this collector starts once; collectLatest drops handling
    // of a value as soon as a newer one arrives.
    LaunchedEffect(sheetState) {
        snapshotFlow { sheetState.currentValue }.collectLatest { value ->
            if (value == ModalBottomSheetValue.Hidden) {
                focusManager.setBooleanSafely()
            }
        }
    }

    // Keyed on currentValue, so the keyboard is hidden on every settled change, both opening and
    // closing; a null controller skips it.
    LaunchedEffect(sheetState.currentValue) {
        keyboardController?.hide()
    }

    if (event.isNotEmpty()) {
        // Keyed on the text, so each distinct non-empty value navigates once. This requires
        // currentGlobalTransactionId to be set whenever the text is non-empty.
        LaunchedEffect(event) {
            val payInId = model.currentGlobalTransactionId!!
            openTransactionRoute(
                transactionId = payInId,
                navController = navHostController
            )
            // Clearing makes the text empty, so this effect leaves composition; an equal text
            // emitted later would launch it again.
            model.clearQueryText()
        }
    }

    if (sheetEvent.first) {
        LaunchedEffect(sheetEvent) {
            // Only ever set to 2 here, so once a true event arrives the timer content stays chosen
            // for this composition.
            exitCount = 2
        }
    }

    // While the sheet is visible, back hides it instead of leaving the page; when hidden, back
    // goes to other handlers.
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }

    ExpandableBottomSheet(
        sheetState = sheetState,
        sheetContent = {
            val instruments by model.instrumentGroupsState.collectAsState()
            if (instruments.isNotEmpty()) {
                model.reset()
                val amount by model.amountState.collectAsState()
                InstrumentSelectionScreen(
                    amount,
                    instruments,
                    onInstrumentSelect = { instrument: PaymentInstrument, autoPay: Boolean ->
                        if (autoPay) {
                            scope.launch {
                                if (sheetState.isVisible) {
                                    sheetState.hide()
                                }
                            }
                            model.selectInstrument(
                                paymentInstrument = instrument,
                            )
                        }
                    },
                )
            }
        }
    ) {
        val transactionInstrument by model.selectedInstrumentState.collectAsState()
        val paymentOptions by model.sectionsState.collectAsState()
        // Both conditions are needed; until an instrument is selected, the main content keeps
        // showing even after exitCount becomes 2.
        if (exitCount == 2 && transactionInstrument != null) {
            CollectTimerScreen(
                transactionInstrument!!,
                model.currentGlobalTransactionId!!,
                sheetEvent.second,
                paymentOptions,
                { transactionId, transactionState ->
                    model.onTransactionResult(transactionId, transactionState)
                    scope.launch { sheetState.hide() }
                },
                {
                    model.reset()
                    onBackClick()
                }
            )
        } else {
            AddMoneyMainContent(
                model,
                scaffoldState,
                navHostController,
                {
                    // The view model is told first, then the caller's back action runs.
                    model.onBackClicked()
                    onBackClick()
                },
                { scope.launch { sheetState.show() } }
            )
        }
    }
}

@Composable
fun TransactionStateListener(navController: NavController, onClose: () -> Unit) {
    // Null when there is no current back stack entry; otherwise reads "payment_state", defaulting
    // to a fresh MainTransactionState.
    val stateValue = navController.currentBackStackEntry
        ?.collectAsState("payment_state", MainTransactionState())
    // Runs once on entry, using the value at that moment. The page closes only when shouldContinue
    // is explicitly false; a null flag or a value of another type leaves it open.
    LaunchedEffect(Unit) {
        stateValue?.let { txnState ->
            navController.putSavedStateFromOwner("payment_state", txnState.value)
            val status = (txnState.value as? MainTransactionState)?.shouldContinue
            if (status != null && !status) {
                onClose()
            }
        }
    }
}

private fun openTransactionRoute(
    transactionId: String,
    navController: NavHostController
) {
    // The route string comes from withTransaction with the given id.
    navController.navigate(
        Route.TransactionsRoute.IntermediateTransactionsRoute.withTransaction(
            transactionId = transactionId
        )
    )
}
