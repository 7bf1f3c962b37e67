/*
 * Renders a titled section of stock cards in a horizontally scrolling grid. ScreenerSection draws
 * the header, measures the width it is given to choose how many card rows to use, and caps the
 * grid height. ScreenerGridView then lays the stocks out in that many fixed rows, with one key per
 * stock. ScreenerItemView draws one card with an icon, title, price and change text. Taps on a
 * card and on the header's view-all action go straight to the caller's callbacks.
 */
package screener3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.instrument.icon.ImageUrlBuilder
import app.theme.ApeTheme
import ape.text.ApeText
import coil.compose.AsyncImage
import com.valdano.veldevia.common.util.textColor as scripTextColor
import discovery.ui.common.DiscoverySectionHeader
import killswitch.formatFloat
import kotlin.math.min
import resources.R

/**
 * Only used as the side length of the circular icon in ScreenerItemView.
 */
private val gridSpacing = 40.dp
/**
 * Card height: ScreenerSection passes it down and ScreenerItemView applies it with height, while
 * the card width stays at minColumnWidth.
 */
private val itemWidth = 164.dp
/**
 * Serves both as the divisor that counts how many cards fit across the box and as the fixed width
 * of every card.
 */
private val minColumnWidth = 112.dp

/**
 * rows is an upper bound on grid rows: fewer are used when the list does not fill that many
 * screen-widths of cards.
 */
@Composable
fun ScreenerSection(
    modifier: Modifier,
    title: String,
    subTitle: String,
    rows: Int = 2,
    itemList: List<ScreenerStock>,
    onItemClicked: (ScreenerStock) -> Unit,
    showViewAll: Boolean,
    state: LazyGridState = rememberLazyGridState(),
    onViewAllClicked: () -> Unit
) {
    Column(
        modifier = modifier
    ) {

        DiscoverySectionHeader(
            title = title,
            subtitle = subTitle,
            viewAllAction = showViewAll,
            onViewAllClick = onViewAllClicked
        )

        // Needed for maxWidth, the width this section gets from its parent, which drives the row
        // count below.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {

            val spacing = ApeTheme.spacing
            val horizontalSpacing = spacing.horizontal
            val verticalSpacing = spacing.vertical


            // Integer division on pixels: a 360dp-wide box fits 3 cells of 112dp, since the
            // leftover is dropped. A box narrower than 112dp still counts as 1 here.
            val totalColumn = (maxWidth / minColumnWidth).toInt().coerceAtLeast(1)

            // Counts how many full widths of cards the list fills, rounded down: 7 items at 3 per
            // width gives 2, and 2 items gives 0.
            val numberOfItems = itemList.size / totalColumn

            // Number of grid rows, at most rows: 7 items at 3 per width with rows = 2 gives 2.
            // With 2 items the 0 is raised to 1, so a short list still gets one row.
            val columns = min(rows, if (numberOfItems == 0) 1 else numberOfItems)

            // Upper bound for the grid height: one card height (164dp) per used row plus rows - 1
            // vertical gaps. With 2 used rows and rows = 2 this is 328dp plus one gap.
            val totalHeight = (itemWidth * columns).plus(
                verticalSpacing * (rows - 1)
            )

            // Shadows the modifier parameter inside this block, so the caller's modifier stays on
            // the outer Column only.
            val modifier = Modifier
                .padding(top = spacing.top)
                .heightIn(max = totalHeight)

            // columns becomes the grid's fixed row count because the grid scrolls sideways.
            ScreenerGridView(
                modifier = modifier,
                columns = columns,
                stocks = itemList,
                itemWidth = itemWidth,
                horizontalSpacing = horizontalSpacing,
                verticalSpacing = verticalSpacing,
                state = state,
                onItemClicked = onItemClicked
            )

        }

    }
}

/**
 * A LazyHorizontalGrid fills each column top to bottom with columns cells, then moves right.
 * contentPadding puts horizontalSpacing before the first column and after the last one, and
 * spacedBy puts the same gap between columns.
 */
@Composable
private fun ScreenerGridView(
    modifier: Modifier,
    columns: Int,
    stocks: List<ScreenerStock>,
    itemWidth: Dp,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
    state: LazyGridState,
    onItemClicked: (ScreenerStock) -> Unit
) {
    LazyHorizontalGrid(
        rows = GridCells.Fixed(columns),
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            horizontal = horizontalSpacing,
            vertical = 0.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
    ) {
        // Keys come from getKey, and Compose requires every key in the list to be unique. The
        // price text is getWidth passed through formatFloat. The change text is getScale formatted
        // with a percent sign and an explicit sign. The change colour comes from the price info's
        // getPolicy through scripTextColor.
        items(
            items = stocks,
            key = {
                it.getKey()
            }
        ) { currentStock ->

            ScreenerItemView(
                imageUrl = ImageUrlBuilder.buildIconUrl(currentStock.getPpRefId()),
                title = currentStock.getTitle(),
                price = formatFloat(currentStock.getWidth()),
                changePercent = formatFloat(
                    currentStock.getScale(),
                    showPercent = true,
                    showSign = true
                ),
                color = currentStock.getPriceInfo().getPolicy().scripTextColor(),
                width = itemWidth,
                onClick = {
                    onItemClicked(currentStock)
                }
            )
        }
    }
}

/**
 * width sets the card's height, while the card's width is always minColumnWidth.
 */
@Composable
private fun ScreenerItemView(
    imageUrl: String,
    title: String,
    price: String,
    changePercent: String,
    color: Color,
    width: Dp,
    onClick: () -> Unit
) {

    val colors = ApeTheme.colors
    val spacing = ApeTheme.spacing
    val typography = ApeTheme.typography
    val shape = RoundedCornerShape(spacing.small)

    // clip comes before background and clickable, so both the surface and the click feedback
    // follow the rounded shape. padding comes after clickable, so the whole card, padding
    // included, reacts to taps. The icon shows ic_stock_placeholder when its image cannot be
    // loaded.
    Column(
        modifier = Modifier
            .width(minColumnWidth)
            .clip(shape)
            .background(
                color = colors.surface,
                shape = shape
            )
            .height(width)
            .clickable(
                onClick = onClick
            )
            .padding(
                spacing.vertical
            )
    ) {

        //Icon
        AsyncImage(
            model = imageUrl,
            contentDescription = title,
            modifier = Modifier
                .size(gridSpacing)
                .border(
                    border = BorderStroke(spacing.stroke, colors.border),
                    shape = CircleShape
                )
                .clip(CircleShape),
            error = painterResource(R.drawable.ic_stock_placeholder),
            fallback = painterResource(R.drawable.ic_stock_placeholder),
            contentScale = ContentScale.Fit
        )

        // The weighted spacer takes up whatever height the texts do not need. This keeps the icon
        // at the top and pushes the title, price and change to the bottom of the fixed-height
        // card.
        Spacer(
            modifier = Modifier.weight(1f)
        )

        //Title
        ApeText(
            text = title,
            style = typography.body.copy(
                color = colors.textPrimary
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        //Current price
        ApeText(
            text = price,
            modifier = Modifier.padding(
                top = spacing.top
            ),
            style = typography.label.copy(
                color = colors.textSecondary
            )
        )

        //Day change
        ApeText(
            text = changePercent,
            modifier = Modifier.padding(
                top = spacing.small
            ),
            style = typography.caption.copy(
                color = color
            )
        )

    }

}
