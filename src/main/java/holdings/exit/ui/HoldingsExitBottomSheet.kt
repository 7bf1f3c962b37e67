/*
 * Builds the exit bottom sheet for one holding from a HoldingsListItemUiModel. A fixed header sits
 * above a two-column lazy grid. In that grid every row spans both columns except the summary
 * items, which fill one cell each. The grid shows, in fixed order, the profit/loss graph, the
 * summary, the optional post-purchase and open-order sections, the action buttons and the
 * instructions, separated by dividers. onHeaderClick goes only to the header and navController
 * only to the open-orders section.
 */
package holdings.exit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import fundswidget.FundsWidgetState as BatchConfig
import com.valdano.veldevia.holdings.list.ui.PortfolioProfitLossBottomSheetWidget
import app.ape.divider.ApeDivider
import holdings.exit.model.HoldingsListItemUiModel
import portfolioexit.portfolioBottomSheetHeader
import portfolioexit.portfolioButtonWidget
import portfolioexit.portfolioExitOpenOrdersWidget
import portfolioexit.portfolioExitVerticalGridWidget
import portfolioexit.portfolioInstructionWidget
import app.theme.ApeTheme

@Composable
fun HoldingsExitWidget(
    holdingsExitVM: HoldingsListItemUiModel,
    navController: NavHostController,
    onHeaderClick: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is placed in the Column outside the lazy grid, so it is not part of the
        // grid's scrolling content.
        portfolioBottomSheetHeader(holdingsExitVM.instrument, onHeaderClick)
        // Fixed(2) gives two equal columns, and any item that sets no span takes a single column.
        LazyVerticalGrid(columns = GridCells.Fixed(2)) {
            item(span = { GridItemSpan(2) }) {
                // The funds state is built from an empty list, and the trailing lambda is empty,
                // so whatever this widget reports through it is ignored.
                PortfolioProfitLossBottomSheetWidget(
                    holdingsExitVM.graph, BatchConfig(emptyList()),
                    Modifier.padding(horizontal = ApeTheme.spacing.medium)
                ) {}
            }
            item(span = { GridItemSpan(2) }) {
                ApeDivider()
            }
            // There is one cell per summary entry, taken by index. For example, 5 entries give two
            // full rows and a third row with one cell on the left, and the next full-span divider
            // then starts a new row.
            items(holdingsExitVM.summary.items.size) {
                portfolioExitVerticalGridWidget(holdingsExitVM.summary.items[it])
            }
            item(span = { GridItemSpan(2) }) {
                ApeDivider()
            }

            // This block is added only when postPurchase is non-null, and its divider goes with it.
            holdingsExitVM.postPurchase?.let {
                item(span = { GridItemSpan(2) }) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Here `it` is the non-null postPurchase value from let, not a grid index.
                        HoldingsTodaysPurchaseWidget(it)
                        ApeDivider(Modifier.fillMaxWidth())
                    }
                }
            }

            // The open orders and their divider are added only when completedSIPOrders has entries, so no divider
            // shows without orders above it.
            if (holdingsExitVM.completedSIPOrders.isNotEmpty()) {
                item(span = { GridItemSpan(2) }) {
                    // navController is passed only to this section.
                    portfolioExitOpenOrdersWidget(holdingsExitVM.completedSIPOrders, navController)
                }
                item(span = { GridItemSpan(2) }) {
                    ApeDivider()
                }
            }
            item(span = { GridItemSpan(2) }) {
                portfolioButtonWidget(holdingsExitVM.actionButtons)
            }
            item(
                span = {
                    GridItemSpan(2)
                }
            ) {
                ApeDivider()
            }
            item(span = { GridItemSpan(2) }) {
                portfolioInstructionWidget(holdingsExitVM.moreActionCTAs)
            }
        }
    }
}
