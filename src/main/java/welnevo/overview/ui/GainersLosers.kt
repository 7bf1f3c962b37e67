/*
 * Shows a gainers/losers switch above a header row with a name column and an LTP column, each with
 * a sort icon. The switch's tapped index is kept in saveable local state and passed to the view
 * model. Icon taps call the view model's click handlers. Each icon is picked from the view model's
 * sort state flow, so the header redraws whenever that flow emits. After the layout,
 * resetSortIfNone is called on every recomposition of the Column.
 */
package welnevo.overview.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ape.image.ApeImage
import ape.text.ApeText
import sorting.SortOrder
import app.analyst.GainerLoserType
import app.resources4.DrawableIds
import app.resources4.StringIds
import app.evberia.StocksListViewModel
import app.theme.ApeTheme
import selector.renderSelector

@Composable
fun GainersLosers(evbeRiaStocksViewModel: StocksListViewModel) {
    // collectAsState turns the flow into Compose state, so reading sortState.value below
    // subscribes this composable to each new sort state.
    val sortState = evbeRiaStocksViewModel.sortStateFlow.collectAsState()
    // rememberSaveable keeps the chosen tab across configuration changes. It starts at 0, which is
    // GAINERS, and the view model is not told about that starting value.
    var selectedType by rememberSaveable { mutableStateOf(0) }

    // Icons indexed by the sort state's position (none, ascending, descending)
    val sortLabels = remember {
        listOf(
            DrawableIds.icSortNone,
            DrawableIds.icSortAsc,
            DrawableIds.icSortDesc,
        )
    }

    val sortOrder = remember {
        listOf(
            SortOrder.SORT_NONE,
            SortOrder.SORT_ASC,
            SortOrder.SORT_DESC,
        )
    }

    Column {
        val gainersOrLosers = listOf(
            GainerLoserType.GAINERS.title,
            GainerLoserType.LOSERS.title,
        )

        // The callback gets the tapped position, so the list order is the contract: 0 is GAINERS
        // and 1 is LOSERS. The same index goes to onMarketMoverSelected.
        renderSelector(
            gainersOrLosers,
            selectedIndex = selectedType,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = ApeTheme.spacing.medium)
        ) { selectedType = it
            // selectedType is set first, so the selector highlights the tapped tab before the view
            // model responds.
            evbeRiaStocksViewModel.onMarketMoverSelected(it)
        }
        Row(
            modifier = Modifier
                .padding(ApeTheme.spacing.medium)
                .fillMaxWidth()
        ) {
            // Weights 8 and 2 split the row's width 80/20 between the name and LTP columns.
            Row(
                modifier = Modifier
                    .weight(8F)
            ) {
                ApeText(
                    text = stringResource(StringIds.nameColumnTitle),
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
                )
                // selectedOrderCompany is used directly as an index into sortLabels, so it must be
                // 0, 1 or 2. For example, 2 shows icSortDesc, and any other value throws
                // IndexOutOfBoundsException.
                ApeImage(
                    painter = painterResource(sortLabels[sortState.value.selectedOrderCompany]),
                    contentDescription = "Arrow sort icon",
                    modifier = Modifier.size(ApeTheme.spacing.medium).clickable {
                        // The view model decides the next order. The icon changes only when
                        // sortStateFlow emits the new state.
                        evbeRiaStocksViewModel.onCompanyClick()
                    }
                )
            }
            Row(
                modifier = Modifier
                    .weight(2F)
            ) {
                ApeText(
                    text = stringResource(StringIds.ltpColumnTitle),
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
                )
                // Works like the company icon, but is indexed by selectedOrderLtp.
                ApeImage(
                    painter = painterResource(sortLabels[sortState.value.selectedOrderLtp]),
                    contentDescription = "Arrow sort icon",

                    modifier = Modifier.size(ApeTheme.spacing.medium).clickable {
                        evbeRiaStocksViewModel.onLtpClick()
                    }
                )
            }

        }
        // This call sits in the composition body, so it runs on every recomposition, not just
        // once.
        evbeRiaStocksViewModel.resetSortIfNone()
    }
}
