package com.valdano.markets

import androidx.compose.runtime.Composable
import shimmer.Shimmer as ShimmerItem

/** The indices detail page while its data loads: shimmer rows, as the markets lists show. */
@Composable
internal fun IndicesDetailLoading() {
    ShimmerItem(shimmerItemCount = 6)
}
