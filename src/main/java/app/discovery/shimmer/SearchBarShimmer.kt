/*
 * Draws the search-bar loading placeholder: a full-width box that takes its height from the theme
 * searchBarHeight and its rounded shimmer shape from the theme corner radius.
 */
package app.discovery.shimmer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import shimmer.shimmerBackground
import app.theme.ApeTheme

@Composable
fun SearchBarShimmer() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ApeTheme.spacing.searchBarHeight())
            .shimmerBackground(RoundedCornerShape(ApeTheme.spacing.cornerRadius())),
    )
}
