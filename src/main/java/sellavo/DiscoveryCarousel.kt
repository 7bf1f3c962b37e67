/*
 * Horizontally paged carousel of discovery cards. The pager's page count follows data.size, and
 * each page renders data[page] through the caller's cardView lambda. A custom layout modifier
 * enlarges the measured width before the pager's bottom padding and fill-width modifiers apply.
 */
package sellavo

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import kotlinx.collections.immutable.ImmutableList
import app.theme.ApeTheme

/**
 * padding is the fixed page width in dp (default 320). spacing only drives the width enlargement,
 * while the content padding and page spacing always use the theme base value.
 */
@Composable
fun DiscoveryCarousel(
    modifier: Modifier,
    padding: Int = 320,
    spacing: Dp = ApeTheme.spacing.base,
    data: ImmutableList<DiscoveryItem>,
    cardView: @Composable (DiscoveryItem) -> Unit,
) {
    val pagerState = rememberPagerState(pageCount = { data.size })
    // Widens the measured width by the spacing on both sides
    val layoutModifier = remember(spacing) {
        // Min and max width constraints grow by twice the spacing in pixels; for example, 16dp at
        // density 2 adds 64px.
        Modifier.layout { measurable, constraints ->
            val placeable = measurable.measure(
                constraints.offset(horizontal = (spacing.toPx() * 2).toInt())
            )
            layout(placeable.width, placeable.height) {
                placeable.place(0, 0)
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier
            .then(
                layoutModifier
                    .padding(bottom = ApeTheme.spacing.base)
                    .fillMaxWidth()
            ),
        contentPadding = PaddingValues(horizontal = ApeTheme.spacing.base),
        pageSize = PageSize.Fixed(padding.dp),
        pageSpacing = ApeTheme.spacing.base,
    ) { page ->
        cardView.invoke(data[page])
    }
}
