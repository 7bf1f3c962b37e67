/*
 * Renders a paged transaction history with pull-to-refresh, or an empty-state message when no
 * items have been delivered. The view model supplies three streams: paging data for the rows, a
 * loading flag that drives the refresh indicator, and routes that the screen forwards to the
 * navigation controller. Tapping a row and pressing back are both reported to the view model, and
 * any navigation comes back to the screen through the route stream. Each row is drawn by a list
 * item chosen by its transaction type.
 */
package ui.transactionhistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems

import app.history.ui.DepositHistoryListItem
import app.history.ui.OnboardingFeeHistoryListItem
import app.history.ui.WithdrawHistoryListItem
import app.payments.TransactionType
import app.resources3.ResourceIdTable

import ape.titlebar.ApeTitleBarL2

import com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel

import scaffold.ApeScaffold

import ui.loadstate.DataNotAvailableContent

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TransactionHistoryScreen(
    navHostController: NavHostController,
    model: TransactionHistoryListViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {
    val pagingItems = model.pagingData.collectAsLazyPagingItems()
    val loadingState = model.loadingStateFlow().collectAsState()
    // The initial value is null, so no navigation happens until the view model emits its first
    // route.
    val routeState = model.transactionsActionFlow().collectAsState(initial = null)

    val lazyListState = rememberLazyListState()
    // The refreshing flag comes from the view model's loading state, so the indicator keeps
    // showing until that flow reports false after refreshTransactions is called.
    val pullRefreshState = rememberPullRefreshState(
        readBoolean(loadingState),
        {
            model.refreshTransactions()
        })

    // Navigates whenever the view model emits a new route
    LaunchedEffect(readString(routeState)) {
        // The effect is keyed on the route value, so the same route emitted twice in a row does
        // not restart it and navigates only once; a null route is skipped.
        val route = readString(routeState)
        route?.let {
            navHostController.navigate(it)
        }
    }

    // On back, the view model hears about the close through onCloseClicked before the caller's
    // onBackClick runs.
    ApeScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ApeTitleBarL2(
                title = stringResource(ResourceIdTable.transactionHistoryTitle),
                onBackClick = {
                    model.onCloseClicked()
                    onBackClick()
                }
            )
        },
        lazyListState = lazyListState,
        content = { _ ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
            ) {
                // The list shows only when the paging source has delivered at least one item;
                // otherwise the empty-state content fills the box, and pull-to-refresh on the
                // surrounding Box works in both cases.
                if (pagingItems.itemCount > 0) {

                    LazyColumn(Modifier.fillMaxSize(),
                        state = lazyListState,
                        content = {
                            items(pagingItems.itemCount) { index ->
                                val item = pagingItems[index]
                                // Paged entries can be null placeholders, and these are left blank
                                // rather than drawn as a row.
                                if (item != null) {
                                    TransactionItem(
                                        title = item.title,
                                        amount = item.amount,
                                        dateTime = item.dateTime,
                                        status = item.status,
                                        type = item.type,
                                        sortOrder = item.sortOrder
                                    ) {
                                        // A row tap is passed to the view model, which answers
                                        // through the route flow collected above.
                                        model.onTransactionSelected(item)
                                    }
                                }
                            }
                        })


                } else {
                    DataNotAvailableContent(
                        modifier = Modifier.fillMaxSize(),
                        title = stringResource(ResourceIdTable.emptyTransactionsTitle),
                        subtitle = stringResource(ResourceIdTable.emptyTransactionsDescription)
                    )
                }

                // The negative zIndex draws this column behind the list and the empty content,
                // with the indicator centred in both directions.
                Column(
                    modifier = Modifier
                        .zIndex(-1f)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        PullRefreshIndicator(
                            refreshing = readBoolean(loadingState),
                            state = pullRefreshState
                        )
                    }
                )
            }
        }
    )
}



/**
 * Reading the State value during composition makes the caller recompose whenever the collected
 * flow changes.
 */
private fun readBoolean(state: State<Boolean>): Boolean {
    return state.value
}

private fun readString(state: State<String?>): String? {
    return state.value
}


@Composable
private fun TransactionItem(
   title: String,
   amount: String,
   dateTime: String,
   status: String,
   type: TransactionType,
   sortOrder: Int,
   onClick: () -> Unit,
) {
    // The type picks the list item (debit becomes withdraw, credit becomes deposit, onboarding
    // plan becomes onboarding fee), and any other type draws nothing for that row.
    when(type){
        TransactionType.SPONSOR_DEBIT_TRANSACTION -> WithdrawHistoryListItem(title, amount, dateTime, status, type, sortOrder, onClick)
        TransactionType.SPONSOR_CREDIT_TRANSACTION -> DepositHistoryListItem(title, amount, dateTime, status, type, sortOrder, onClick)
        TransactionType.ONBOARDING_PLAN_TRANSACTION -> OnboardingFeeHistoryListItem(title, amount, dateTime, status, type, sortOrder, onClick)
        else -> {}
    }
}
