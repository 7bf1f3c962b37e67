/*
 * Shows a side-scrolling row of market index cards inside a titled section, and lays out scrip
 * items as a grid with a fixed number of columns. IndicesWidget sends each ScripItemInfo in
 * indiceList through the private IndicesItem, which turns its number fields into display strings
 * and passes them, with the item's ids and data, to indicesItem. A view-all entry always ends the
 * row. One LazyListState is made in the section content and given to both the LazyRow and
 * LazyRowIndicator, so both use the same scroll state. ScripGrid splits its list into rows and
 * lets a caller-supplied lambda draw each cell.
 */
package app.markets.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.carousel.LazyRowIndicator
import app.layout2.IxsaVoData
import app.layout2.ScripItemInfo
import app.theme.ApeTheme
import app.trade2.KeyedTitle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import killswitch.formatFloatWithDefaults

/**
 * Turns one ScripItemInfo into the formatted title and subtitle strings that indicesItem takes, so
 * the row itself does no formatting.
 */
@Composable
private fun IndicesItem(
    modifier: Modifier,
    scripItem: ScripItemInfo,
    volume: Long?,
    onItemClick: (ScripItemInfo) -> Unit,
) {
    // Keyed on the price (width) so the value is only reformatted when that number changes.
    val indexValue by remember(scripItem.width) {
        mutableStateOf(
            scripItem.width.formatFloatWithDefaults()
        )
    }
    // The change text is the absolute change (height) followed by the bracketed percentage (scale)
    // without a plus sign. It is rebuilt only when either changes.
    val indexChange by remember(scripItem.height, scripItem.scale) {
        mutableStateOf(
            scripItem.height.formatFloatWithDefaults() + scripItem.scale.formatFloatWithDefaults(
                isPercentage = true,
                withBrackets = true,
            )
        )
    }
    // A missing ixsaVoData becomes advance, neutral and decline counts of zero, so indicesItem
    // never gets null for it. The click lambda closes over scripItem, so onItemClick always gets
    // back the item that was drawn. The volume argument is passed on unchanged as chartTime.
    indicesItem(
        modifier = modifier,
        name = scripItem.scripName,
        title = indexValue,
        subtitle = indexChange,
        ixsaVoData = scripItem.ixsaVoData ?: IxsaVoData(
            advance = 0,
            neutral = 0,
            decline = 0,
        ),
        status = scripItem.policy,
        instrumentId = scripItem.scriptId,
        exchange = scripItem.exchangeSymbol,
        priceInfo = scripItem.priceInfo,
        chartTime = volume,
        onClick = { onItemClick(scripItem) },
    )
}

/**
 * A null title is passed to IndicesTitleBar as a null string and not skipped. The same volume and
 * onItemClick go to every card, and onViewAllClick goes only to the trailing view-all item.
 */
@Composable
fun IndicesWidget(
    modifier: Modifier,
    indiceList: ImmutableList<ScripItemInfo>,
    title: KeyedTitle?,
    volume: Long?,
    onItemClick: (ScripItemInfo) -> Unit,
    onViewAllClick: () -> Unit,
) {
    MarketSectionWidget(
        modifier = modifier,
        titleBar = {
            IndicesTitleBar(
                title = title?.title
            )
        },
        content = {
            Spacer(
                modifier = Modifier.height(
                    ApeTheme.spacing.itemSpacing,
                )
            )

            val listState: LazyListState = rememberLazyListState()
            LazyRow(
                state = listState,
                contentPadding = PaddingValues(
                    horizontal = ApeTheme.spacing.edgePadding,
                ),
                horizontalArrangement = Arrangement.spacedBy(
                    space = ApeTheme.spacing.itemSpacing
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Stable keys let the row keep each card's identity and scroll position when
                // indiceList is replaced by a list with the same script ids.
                itemsIndexed(
                    items = indiceList,
                    // Items without a script id fall back to a key built from their position
                    key = { index, item -> item.scriptId ?: "indexPos-$index" }
                ) { _, scripItem ->
                    IndicesItem(
                        modifier = Modifier,
                        scripItem = scripItem,
                        volume = volume,
                        onItemClick = onItemClick
                    )
                }
                // Added after all index items, so it always comes last. If indiceList is empty, it
                // is the only item in the row.
                item(
                    key = "viewAllKey"
                ) {
                    viewAllItem(
                        viewAllClick = onViewAllClick
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(
                    ApeTheme.spacing.itemSpacing,
                )
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight of 1 gives the Box the row's free width, and the centre alignment then
                // places the indicator in the middle horizontally.
                Box(
                    modifier = Modifier.weight(weight = 1.0f),
                    contentAlignment = Alignment.Center,
                ) {
                    // This gets the same listState that drives the LazyRow above.
                    LazyRowIndicator(
                        state = listState
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(
                    ApeTheme.spacing.itemSpacing,
                )
            )
        }
    )
}

/**
 * Draws scriptList as rows of equal-weight cells. The caller's item lambda draws each cell and
 * must apply the modifier it is given to get the weighted width.
 */
@Composable
fun ScripGrid(
    modifier: Modifier,
    columns: Int,
    horizontalArrangement: Arrangement.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    scriptList: ImmutableList<ScripItemInfo>,
    item: @Composable (
        modifier: Modifier,
        scriptItemInfo: ScripItemInfo,
    ) -> Unit,
) {
    // Rows are cut from the list in order, columns items each, so 7 items with columns 3 give rows
    // of 3, 3 and 1. The result is remembered per scriptList and columns, and columns must be above zero
    // because chunked throws otherwise.
    val chunkedList by remember(scriptList, columns) {
        mutableStateOf(scriptList.chunked(columns).toImmutableList())
    }
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each chunk becomes one Row, and the Column's verticalArrangement sets the space between
        // rows.
        chunkedList.forEach { list ->
            Row(
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.Top,
            ) {
                // Weights split each row's space only among that row's own items. In the 7-item,
                // 3-column case, the single item in the last row therefore gets the whole width,
                // not a third of it.
                list.forEach { scripInfo ->
                    item(
                        Modifier.weight(1f),
                        scripInfo
                    )
                }
            }
        }
    }
}
