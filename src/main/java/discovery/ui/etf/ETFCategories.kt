/*
 * Shows a heading from string resources above a grid of ETF category tiles built from the given
 * list. ETFCategories passes the list and click callback to ETFGridView, which lays the items out
 * in a non-scrolling lazy grid whose height it computes from the item count. Each item becomes an
 * ETFGridItemView tile whose background color is cycled from categoryColors by index. Tapping a
 * tile hands its ETFGridItem back to the callback given to ETFCategories.
 */
package discovery.ui.etf

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import discover.ImageSizes

import app.theme.ApeTheme

import app.resources.R

import kotlinx.collections.immutable.ImmutableList

import ape.image.RemoteImage as NetworkImage

import ape.text.ApeText

/**
 * Fixed tile height, also used by ETFGridView to compute the grid height, so the two must stay in
 * step.
 */
private val TileSize = 120.dp

/**
 * Tile backgrounds picked by item index modulo this list's size, so adding or removing colors
 * changes which color each position gets.
 */
private val categoryColors = listOf(
    Color(0xFFD3F9DF),
    Color(0xFFE5D7FA),
    Color(0xFFCBD0FF),
    Color(0xFFFFE1D0),
    Color(0xFFFFE5BF),
    Color(0xFFEFD3F9),
)

/**
 * Entry point; the caller owns the list and receives the tapped item unchanged through
 * onItemClicked.
 */
@Composable
fun ETFCategories(
    itemList: ImmutableList<ETFGridItem>,
    onItemClicked: (item: ETFGridItem) -> Unit,
) {

    Column {
        val heading = stringResource(R.string.heading_popular_categories)
        ApeText(
            text = heading,
            modifier = Modifier.padding(ApeTheme.spacing.contentPadding),
            style = ApeTheme.typography.heading.copy(
                color = ApeTheme.colors.textPrimary,
            )
        )

        // Horizontal and vertical gaps use the same theme spacing; columns keeps its default of 2.
        ETFGridView(
            modifier = Modifier,
            itemList = itemList,
            horizontalSpacing = ApeTheme.spacing.itemSpacing,
            verticalSpacing = ApeTheme.spacing.itemSpacing,
            onItemClicked = onItemClicked,
        )
    }
}

/**
 * One tile: text pinned to the top-start corner and the network image to the bottom-end corner of
 * the same Box.
 */
@Composable
private fun ETFGridItemView(
    title: String,
    count: Int,
    imageUrl: String,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius)

    // Clip comes before clickable and background, so the click ripple and the offset image are cut
    // to the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TileSize)
            .clip(shape)
            .clickable { onClick() }
            .background(backgroundColor, shape)
            .padding(start = ApeTheme.spacing.contentPadding, top = ApeTheme.spacing.contentPadding)
    ) {

        Column {
            ApeText(
                text = title,
                style = ApeTheme.typography.title.copy(
                    color = ApeTheme.colors.textPrimary,
                )
            )

            Spacer(
                modifier = Modifier.height(ApeTheme.spacing.smallSpacing)
            )

            // The count is passed as a format argument to the resource string rather than
            // concatenated.
            val etfCount = stringResource(R.string.format_etf_count_small, count)
            ApeText(
                text = etfCount,
                modifier = Modifier
                    .background(
                        ApeTheme.colors.surfaceSecondary,
                        RoundedCornerShape(ApeTheme.spacing.tinySpacing)
                    )
                    .padding(
                        horizontal = ApeTheme.spacing.itemSpacing,
                        vertical = ApeTheme.spacing.smallSpacing
                    ),
                style = ApeTheme.typography.caption.copy(
                    color = ApeTheme.colors.textSecondary,
                ),
            )
        }

        // The offset moves the image down and right past the tile's bottom-end edge; the part that
        // goes past is hidden by the clip above.
        NetworkImage(
            imageUrl,
            title,
            Modifier
                .size(ImageSizes.Tile.size)
                .offset(ApeTheme.spacing.tinySpacing, ApeTheme.spacing.tinySpacing)
                .align(Alignment.BottomEnd),
        )
    }
}

/**
 * Lays out items in fixed columns; scrolling is off, so the given height must fit every row.
 */
@Composable
private fun ETFGridView(
    modifier: Modifier,
    itemList: ImmutableList<ETFGridItem>,
    columns: Int = 2,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    onItemClicked: (item: ETFGridItem) -> Unit,
) {
    // Rows needed to show every item, at least one; the grid itself does not scroll
    val rowCount = ((itemList.size + columns - 1) / columns).let { if (it == 0) 1 else it }

    // Content padding reuses the corner radius value on all four sides.
    val padding = PaddingValues(ApeTheme.spacing.cornerRadius)

    // Height is (TileSize + verticalSpacing) per row plus one more gap; with 5 items, 2 columns
    // and 8dp spacing, rowCount is 3, giving 128 × 3 + 8 = 392dp.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier.height((TileSize + verticalSpacing) * rowCount + verticalSpacing),
        contentPadding = padding,
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        userScrollEnabled = false,
        content = {

            // A last item that starts a new row takes the whole row
            val spanPolicy: LazyGridItemSpanScope.(index: Int, item: ETFGridItem) -> GridItemSpan = { index, _ ->
                GridItemSpan(
                    if (index == itemList.size - 1 && index % 2 == 0) maxLineSpan else 1
                )
            }

            itemsIndexed(
                items = itemList,
                span = spanPolicy,
            ) { index, gridItem ->
                val title = gridItem.title
                // For the span rule above, 5 items make index 4 the last one at an even index, so
                // it spans the full row, while 4 items leave every span at 1.
                val count = gridItem.count
                val imageUrl = gridItem.imageUrl

                // With six colors, index 7 gives position 1, so the seventh and later tiles repeat
                // the cycle.
                val colorCount = categoryColors.size
                val position = index % colorCount
                val itemBackgroundColor = categoryColors[position]

                // The click lambda captures this row's gridItem, so the callback gets the data
                // object itself, not its index.
                ETFGridItemView(
                    title = title,
                    count = count,
                    imageUrl = imageUrl,
                    backgroundColor = itemBackgroundColor,
                    onClick = {
                        onItemClicked(gridItem)
                    },
                )
            }
        },
    )
}
