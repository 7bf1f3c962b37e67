/*
 * Draws a shimmer placeholder of the given size by wrapping the arguments in a shimmer item model.
 * The corner radius defaults to the theme's spacing value.
 */
package com.valdano.veldevia.zennovio.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme
import shimmer.ShimmerAnimation
import shimmer.ShimmerItemVM

@Composable
fun ZennoVioShimmerListItemWidget(
    width: Dp,
    height: Dp,
    modifier: Modifier,
    cornerRadius: Dp = ApeTheme.spacing.cornerRadius
) {
    ShimmerAnimation(
        ShimmerItemVM(
            width,
            height,
            modifier,
            cornerRadius
        )
    )
}
