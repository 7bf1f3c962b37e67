/*
 * Renders a paged trade-history table in Compose: a header row, one row per trade with dividers,
 * and shimmer placeholders while loading. ActivityHistoryListWidget collects the view model's
 * positionItems as lazy paging items and hands them to LoadStateWrapper. Its content block draws
 * the rows, and its loading block draws the shimmer. Header, data and shimmer rows all split width
 * with the weights 0.32, 0.25 and 0.43, which sum to 1, so their columns line up; changing one set
 * without the others misaligns the table.
 */
package activityhistory.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import app.ape.divider.ApeDivider
import ui.loadstate.LoadStateWrapper
import app.theme.ApeTheme
import app.trade.history.TradeHistoryVM as TradeHistoryItem
import ape.text.ApeText
import com.valdano.veldevia.positions.history.viewmodel.PositionsHistoryBaseViewModel
import app.portfolio3.StringResources
import shimmer.roundedShimmerBackground

//region Body
@Composable
fun ActivityHistoryListShimmerWidget() {
    // Four fixed placeholder rows, each followed by a divider, stand in for data until the first
    // page arrives.
    repeat(4) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ApeTheme.spacing.spacing4),
                horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.spacing2),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TitleSubTitleHistoryShimmer(
                    width = 0.32f,
                    alignment = Alignment.Start
                )
                // Inside the Row lambda the nearest receiver is RowScope, so this resolves to the
                // 124.dp RowScope variant, not the ColumnScope one.
                TableTextCellShimmer(width = 0.25f)
                TitleSubTitleHistoryShimmer(
                    width = 0.43f,
                    alignment = Alignment.End
                )
            }
            ApeDivider(modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
fun ActivityHistoryListWidget(activityHistoryViewModel: PositionsHistoryBaseViewModel) {
    // Recollected on every recomposition; the paging state is remembered by
    // collectAsLazyPagingItems, so the list does not restart on each recomposition.
    val activityHistory = activityHistoryViewModel.positionItems.collectAsLazyPagingItems()

    LoadStateWrapper(
        lazyPagingItems = activityHistory,
        content = {
            if (activityHistory.itemCount > 0) {
                // The leading divider is emitted only when at least one item is loaded, so an
                // empty result shows no stray line.
                item {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = ApeTheme.spacing.spacing4),
                        color = ApeTheme.colors.softBorder
                    )
                }
            }
            items(activityHistory.itemCount) { index ->
                activityHistory[index]?.let {
                    RowActivityHistoryList(it)
                    // dividerLine is a nullable flag; null and false both skip the divider, and
                    // only true draws it.
                    it.dividerLine?.let { bool->
                        if (bool) {
                            ApeDivider(modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
            }
        },
        loading = {
            ActivityHistoryListShimmerWidget()
        },
        verticalArrangement = Arrangement.Top
    )
}
//endregion

//region View Renderings
@Composable
fun HeaderActivityHistoryList() {
    // Column weights and alignment here must match RowActivityHistoryList so headers sit over
    // their values.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ApeTheme.colors.surface)
            .padding(
                horizontal = ApeTheme.spacing.spacing4
            ),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.spacing2),
    ) {
        TableTextHeaderCell(
            text = stringResource(id = StringResources.header1),
            width = 0.32f
        )
        TableTextHeaderCell(text = stringResource(id = StringResources.header2), width = 0.25f)
        TableTextHeaderCell(
            text = stringResource(id = StringResources.header3),
            width = 0.43f,
            textAlign = TextAlign.End
        )
    }
}


@Composable
fun RowActivityHistoryList(trade: TradeHistoryItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.spacing4),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.spacing2),
    ) {
        TitleSubTitleHistory(
            title = trade.createdAtDay,
            subtitle = trade.createdAtTime,
            width = 0.32f,
            alignment = Alignment.Start,
        )
        // The transaction label is colored by the sign of qty, e.g. qty 5 is positive, -2 is
        // negative, and 0 is neutral.
        TableTextCell(
            text = trade.transactionTypeName,
            style = ApeTheme.typography.body.copy(
                color = when {
                    (trade.qty > 0) -> ApeTheme.colors.positive
                    (trade.qty < 0) -> ApeTheme.colors.negative
                    else -> ApeTheme.colors.neutral
                }
            ), width = 0.25f
        )
        TitleSubTitleHistory(
            title = trade.amount,
            subtitle = trade.qtyFillPriceText,
            width = 0.43f,
            alignment = Alignment.End
        )
    }
}
//endregion

//region Base Items
// width is the cell's weight within the row
@Composable
fun RowScope.TableTextCell(
    text: String, width: Float, style: TextStyle
) {
    ApeText(
        text = text,
        modifier = Modifier
            .weight(width)
            .padding(vertical = ApeTheme.spacing.spacing2),
        style = style
    )
}

/**
 * Unlike the RowScope overload, this one takes no weight, so the text sizes to its content within
 * the column.
 */
@Composable
fun ColumnScope.TableTextCell(
    text: String,
    verticalPadding: Dp = ApeTheme.spacing.spacing2,
    style: TextStyle
) {
    ApeText(
        text = text,
        modifier = Modifier.padding(vertical = verticalPadding),
        style = style
    )
}

/**
 * In a Column, weight shares vertical space, so the width argument here sets a height share while
 * the bar's width is fixed at 76.dp.
 */
@Composable
fun ColumnScope.TableTextCellShimmer(
    width: Float,
) {
    Box(
        modifier = Modifier
            .width(76.dp)
            .height(ApeTheme.spacing.spacing4)
            .weight(width)
            .padding(vertical = ApeTheme.spacing.spacing2)
            .roundedShimmerBackground(
                cornerRadius = ApeTheme.spacing.spacing1
            )
    )
}

@Composable
fun RowScope.TableTextCellShimmer(
    width: Float,
) {
    // Combines a fixed 124.dp width with a horizontal weight, so the bar claims its share of the
    // row like a real cell.
    Box(
        modifier = Modifier
            .width(124.dp)
            .height(ApeTheme.spacing.spacing4)
            .weight(width)
            .roundedShimmerBackground(
                cornerRadius = ApeTheme.spacing.spacing1
            )
    )
}


/**
 * A null textAlign falls back to the caption style's own alignment; only the third header passes
 * End, matching the right-aligned amount column.
 */
@Composable
fun RowScope.TableTextHeaderCell(
    text: String, width: Float, textAlign: TextAlign? = null
) {
    TableTextCell(
        text = text, width = width, style = ApeTheme.typography.caption.copy(
            color = ApeTheme.colors.textSecondary,
            textAlign = textAlign ?: ApeTheme.typography.caption.textAlign
        )
    )

}

@Composable
fun RowScope.TitleSubTitleHistory(
    title: String,
    subtitle: String,
    width: Float,
    alignment: Alignment.Horizontal,
    spacing: Dp = 0.dp
) {
    // The fixed height of twice spacing3 keeps every row the same height regardless of text, with
    // title and subtitle centered vertically.
    Column(modifier = Modifier
        .weight(width)
        .height(ApeTheme.spacing.spacing3 * 2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = alignment) {
        // The spacing parameter defaults to 0.dp, so title and subtitle stack with no vertical
        // padding unless a caller asks for it.
        TableTextCell(
            text = title,
            verticalPadding = spacing,
            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.neutral)
        )
        TableTextCell(
            text = subtitle,
            verticalPadding = spacing,
            style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textTertiary)
        )
    }
}

@Composable
fun RowScope.TitleSubTitleHistoryShimmer(
    width: Float,
    alignment: Alignment.Horizontal
) {
    // Uses the same weight, height and alignment as TitleSubTitleHistory so the placeholder
    // occupies the exact space the loaded cell will.
    Column(
        modifier = Modifier
            .weight(width)
            .height(ApeTheme.spacing.spacing3 * 2),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = alignment
    ) {
        // Inside Column this resolves to the ColumnScope 76.dp bar; both bars get the same weight,
        // so they get equal shares of the column's height.
        TableTextCellShimmer(width = width)
        TableTextCellShimmer(width = width)
    }
}

//endregion
