/*
 * Shows the Listed IPOs screen in a scaffold with a back-enabled title bar. It collects the view
 * model's listed state and sort-icon counters, ties the Bolt subscription lifecycle to the screen
 * and its list scroll state, then shows a shimmer while loading or the collapsable table once
 * elements exist.
 */
package app.ipo.home

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import ape.titlebar.ApeTitleBarL2
import app.bolt.lifecycle.BoltLifecycleEffect
import app.bolt.subscription.BoltListLifecycleEffect
import app.bolt.subscription.rememberLazyListSubscriptionState
import app.ipo.error.IpoUpcomingShimmer
import app.ipo.header.CollapsableView
import app.lifecycle.compose.collectStateFlowWithLifecycle
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel.IpoHomeViewModel
import ipo.IpoSortInfo
import ipo.IpoTableColumn
import scaffold.ApeScaffold

@Composable
fun IpoListed(
    onBack: () -> Unit = {},
    model: IpoHomeViewModel = hiltViewModel(),
    openWelneVo: (scripCode: String) -> Unit
) {
    ApeScaffold(
        topBar = {
            ApeTitleBarL2(
                title = "Listed IPOs",
                onBackClick = onBack,

                )
        },
    ) {
        val uiState = model.listedState.collectStateFlowWithLifecycle()
        val secondaryState = model.ipoSectionTapCounters.collectStateFlowWithLifecycle()
        // One list state feeds both the subscription state and the table, so subscriptions follow
        // the table's actual scroll position.
        val listState = rememberLazyListState()

        val handler = model.boltListScreenLifecycleHandler.getBoltHandler()
        // The cast throws ClassCastException during composition if the returned handler is not the
        // V2 type.
        BoltLifecycleEffect(boltLifeCycleHandler = handler as BoltLifeCycleSubscriptionHandlerV2)
        BoltListLifecycleEffect(
            boltListLifecycleHandler = model.boltListScreenLifecycleHandler,
            state = rememberLazyListSubscriptionState(
                listState = listState
            )
        )

        if (uiState.value.loading) {
            IpoUpcomingShimmer()
        } else {
            // When loading is false but elements is null, the body stays blank.
            uiState.value.elements?.let {

                // Sort callbacks pass positions that index enum entries, so 0 selects the first
                // IpoTableColumn; an out-of-range position throws IndexOutOfBoundsException.
                CollapsableView(
                    it,
                    ipoSordIconOrder = secondaryState.value,
                    secondState = listState,
                    openWelneVo = openWelneVo,
                    updateSortOrderIcon = { index -> model.cycleCounter(index) },
                    updateSortData = { sortOn, sortBy -> model.updateSort(IpoTableColumn.entries[sortOn], IpoSortInfo.entries[sortBy]) },
                )
            }
        }
    }
}
