/*
 * Renders a discovery section as a surface-coloured box with a background image whose height
 * follows the measured height of the header-and-carousel column laid over it. The column reports
 * its pixel height, converts it to dp with the current density and stores it in headerHeight,
 * which the image reads when it recomposes. Each carousel item is mapped to card view data, and
 * card clicks pass the original item back to the caller.
 */
package app.wealth.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.Strings
import app.theme.ApeTheme
import coil.compose.AsyncImage
import discover.DiscoverImageUtil
import discovery.ui.common.DiscoverySectionHeader
import sellavo.DiscoveryCarousel
import sellavo.DiscoveryItem
import kotlinx.collections.immutable.ImmutableList
import shapes.WBCarouselCard

@Composable
fun TalteRioSection(
    modifier: Modifier,
    title: String = stringResource(Strings.sectionTitle),
    subtitle: String = stringResource(Strings.sectionSubtitle),
    data: ImmutableList<DiscoveryItem>,
    onItemClicked: (DiscoveryItem.FundItem) -> Unit,
    showViewAll: Boolean,
    onViewAllClicked: () -> Unit,
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    // Starts at 0.dp, so the background image has no height until the column has been measured
    // once.
    var headerHeight by remember { mutableStateOf(0.dp) }

    Box(
        modifier = modifier.background(ApeTheme.colors.surface),
        contentAlignment = Alignment.TopStart,
    ) {
        val backgroundImage = DiscoverImageUtil.getWbWidgetBackground(
            context = context,
        )
        // The image is centred and cropped within its own height, which follows the column rather
        // than the whole box.
        AsyncImage(
            model = backgroundImage,
            contentDescription = null,
            modifier = Modifier.height(headerHeight).align(Alignment.Center),
            contentScale = ContentScale.Crop,
            alignment = Alignment.Center,
        )
        // Padding comes before onGloballyPositioned in the chain, so the reported height includes
        // the top spacing.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(top = ApeTheme.spacing.large)
                .onGloballyPositioned { coordinates ->
                    headerHeight = with(density) { coordinates.size.height.toDp() }
                },
        ) {
            DiscoverySectionHeader(
                title = title,
                subtitle = subtitle,
                viewAllAction = showViewAll,
                onViewAllClick = onViewAllClicked,
            )

            // CAROUSEL CARDS
            cardSection(modifier = Modifier.padding(ApeTheme.spacing.medium), data, onItemClicked)
        }
    }
}

@Composable
private fun cardSection(
    modifier: Modifier,
    items: ImmutableList<DiscoveryItem>,
    onItemClicked: (DiscoveryItem.FundItem) -> Unit,
) {
    // Every item is cast to FundItem before it reaches cardItem, so data is expected to hold only
    // fund items.
    DiscoveryCarousel(
        modifier = modifier,
        data = items,
        cardView = { item -> cardItem(item as DiscoveryItem.FundItem, onItemClicked) }
    )
}

@Composable
private fun cardItem(
    item: DiscoveryItem.FundItem,
    onItemClicked: (DiscoveryItem.FundItem) -> Unit,
) {
    // The mapper turns a null return rate into a 0.0 percentage.
    val data = TalteRioMapper.toViewData(item)
    // The click hands back the source item, not the mapped view data.
    WBCarouselCard(
        data = data,
        openTalteRioUrl = { onItemClicked.invoke(item) },
    )
}
