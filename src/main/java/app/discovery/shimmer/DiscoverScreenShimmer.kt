/*
 * Draws the loading placeholder for the discovery screen: a padded column stacking the search-bar,
 * offerings and eight list-item placeholders, separated by theme spacings.
 */
package app.discovery.shimmer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import shimmer.ShimmerListItem as ScripItemShimmer
import app.theme.ApeTheme

@Composable
fun DiscoverScreenShimmer() {
    Column(modifier = Modifier.padding(horizontal = ApeTheme.spacing.sectionSpacing())) {
        Spacer(modifier = Modifier.height(ApeTheme.spacing.cornerRadius()))
        SearchBarShimmer()
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionSpacing()))
        OfferingsShimmer()
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionSpacing()))
        ScripItemsShimmer()
    }
}

@Composable
private fun ScripItemsShimmer() {
    // Every item, including the last, is followed by an item spacer, so the list ends with
    // trailing space.
    for (i in 1..8) {
        ScripItemShimmer()
        Spacer(modifier = Modifier.height(ApeTheme.spacing.itemSpacing()))
    }
}
