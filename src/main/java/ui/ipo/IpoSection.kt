/*
 * Renders a titled, horizontally scrolling row of IPO cards with a page indicator beneath it.
 * IpoSection is the public entry point and forwards to OpenIpoSection, which stacks a section
 * header above IpoCardSection in a Column. IpoCardSection creates one LazyListState and shares it
 * between the LazyRow and LazyRowIndicator, so the indicator follows the row's scroll.
 */
package ui.ipo

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.carousel.LazyRowIndicator
import app.viewmodel2.ActiveIpoCard
import app.theme.ApeTheme
import discovery.ui.common.DiscoverySectionHeader
import sellavo.DiscoveryItem.IpoItem
import kotlinx.collections.immutable.ImmutableList

/**
 * Emits its LazyRow, Spacer and indicator Row with no wrapping layout, so they stack only because
 * the caller places them inside a Column.
 */
@Composable
private fun IpoCardSection(
  modifier: Modifier,
  contentPadding: PaddingValues,
  state: LazyListState = rememberLazyListState(),
  cards: ImmutableList<IpoItem>,
  onItemClicked: (IpoItem) -> Unit,
) {
        // Each card spans the screen width minus the screen padding on both sides
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // screenPadding.value is a plain Float, so cardWidth is a Float and is turned back into Dp
        // where it is used; with a 360dp screen and 16dp padding each card is 328dp wide.
        val cardWidth = screenWidthDp - 2 * ApeTheme.spacing.screenPadding.value

        // The gap between cards equals the screen padding, which is also the horizontal content
        // padding OpenIpoSection passes in.
        LazyRow(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.screenPadding)
        ) {
            // With a null key, the lazy list tracks each item by its position rather than by a
            // stable id.
            items(cards,
                key = null
            ) { activeIpo ->
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(ApeTheme.spacing.radius))
                        .border(
                            width = 1.dp,
                            color = ApeTheme.colors.surface,
                            shape = RoundedCornerShape(
                                ApeTheme.spacing.radius
                            )
                        )
                ) {
                    ActiveIpoCard(
                        activeIpo = activeIpo.activeIpoCard,
                        modifier = Modifier.width(cardWidth.dp),
                        onClick = onItemClicked
                    )
                }
            }
        }

        // The gap separates the card row from the indicator below it in the enclosing Column.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.gap))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the box take the Row's free width, and Center keeps the indicator
            // centred within it.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // Passing the same state the LazyRow uses is what makes the indicator reflect the
                // current scroll position.
                LazyRowIndicator(
                    state = state,
                )
            }
        }
}

@Composable
fun IpoSection(
    modifier: Modifier,
    title: String,
    expanded: Boolean,
    items: ImmutableList<IpoItem>,
    onItemClicked: (IpoItem) -> Unit,
    onViewAllClicked: () -> Unit,
) {
    // The arguments are positional in OpenIpoSection's order, which puts items before expanded,
    // unlike this function's own parameter order.
    OpenIpoSection(
    modifier,
    title,
    items,
    expanded,
    onItemClicked,
    onViewAllClicked) }

@Composable
private fun OpenIpoSection(
    modifier: Modifier,
    title: String,
    cards: ImmutableList<IpoItem>,
    expanded: Boolean,
    onItemClicked: (IpoItem) -> Unit,
    onViewAllClicked: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // expanded is passed on as the header's viewAllAction flag.
        DiscoverySectionHeader(
            title = title,
            viewAllAction = expanded,
            onViewAllClick = onViewAllClicked
        )
        // The caller's modifier is already applied to the Column, so the card section gets a plain
        // Modifier.
        IpoCardSection(
            modifier = Modifier,
            contentPadding = PaddingValues(
                horizontal = ApeTheme.spacing.screenPadding
            ),
            cards = cards,
            onItemClicked = onItemClicked)
    }
    }
