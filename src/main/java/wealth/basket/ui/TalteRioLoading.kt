/*
 * Renders a loading skeleton of shimmer blocks in a three-column lazy vertical grid. The grid
 * content is a lambda remembered against the screen width and a spacing value in pixels, so it is
 * rebuilt only when either changes. The first two items span all three columns through
 * colorSelector: one tall block as wide as the screen, then a row of three fixed-size blocks. Six
 * small blocks follow, one per cell.
 */
package wealth.basket.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.theme.ApeTheme
import app.ui.layout.applyDoubleWidthLayout
import com.valdano.veldevia.common.util.toPx
import shimmer.ShimmerAnimation
import shimmer.ShimmerItemVM
import shimmer.shimmerBackground
import androidx.compose.ui.unit.dp

/**
 * Height of the single full-width block at the top of the grid.
 */
private val sizeLarge = 250.dp

/**
 * Width and height of each block in the full-span row. sizeSmall is the height of the six one-cell
 * blocks.
 */
val sizeXLarge = 320.dp
val sizeMedium = 200.dp
val sizeSmall = 100.dp

// Lets a grid item take up all three columns.
val colorSelector: (LazyGridItemSpanScope) -> GridItemSpan = { GridItemSpan(3) }

@Composable
fun TalteRioLoading() {
    // The screen width in dp becomes the requested width of the top block and of the one-cell
    // blocks.
    val width = LocalConfiguration.current.screenWidthDp.dp
    // This pixel value is computed once here and then passed to applyDoubleWidthLayout in both
    // full-span items.
    val pxW = ApeTheme.spacing.medium.value.toPx()

    // Keying remember on width and pxW rebuilds the content after a configuration change, such as
    // a rotation that alters the screen width.
    val grids = remember<LazyGridScope.() -> Unit>(width, pxW) {
        {
            item(span = colorSelector) {
                ShimmerAnimation(
                    itemVM = ShimmerItemVM(
                        width = width,
                        height = sizeLarge,
                        modifier = Modifier
                            .applyDoubleWidthLayout(pxW)
                            .padding(ApeTheme.spacing.medium),
                        cornerRadius = ApeTheme.spacing.large
                    )
                )
            }
            // This row holds three 320 by 200 dp blocks, with medium spacing between them and
            // medium padding at its start and bottom.
            item(span = colorSelector) {
                Row(
                    modifier = Modifier
                        .applyDoubleWidthLayout(pxW)
                        .fillMaxWidth()
                        .padding(
                            start = ApeTheme.spacing.medium,
                            bottom = ApeTheme.spacing.medium
                        ),
                    horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium)
                ) {
                    repeat(3) {
                        ShimmerAnimation(
                            itemVM = ShimmerItemVM(
                                width = sizeXLarge,
                                height = sizeMedium,
                                modifier = Modifier,
                                cornerRadius = ApeTheme.spacing.large
                            )
                        )
                    }
                }
            }
            // buildList yields 0 through 5. In three columns, these six cells fill exactly two
            // rows.
            items(items = buildList { repeat(6) { add(it) } }) {
                ShimmerAnimation(
                    itemVM = ShimmerItemVM(
                        width = width,
                        height = sizeSmall,
                        modifier = Modifier,
                        cornerRadius = ApeTheme.spacing.large
                    )
                )
            }
        }
    }

    // The 56 dp top padding and the shimmer background sit outside the grid's own horizontal
    // content padding and large spacing.
    LazyVerticalGrid(
        modifier = Modifier
            .padding(top = 56.dp)
            .fillMaxSize()
            .shimmerBackground(),
        columns = GridCells.Fixed(3),
        contentPadding = PaddingValues(
            horizontal = ApeTheme.spacing.medium
        ),
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.large),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.large),
        content = grids
    )
}
