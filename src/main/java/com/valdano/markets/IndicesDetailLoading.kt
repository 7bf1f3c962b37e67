package com.valdano.markets

import androidx.compose.runtime.Composable
import shimmer.Shimmer

/** The indices detail page while its data loads: shimmer rows, as the markets lists show. */
@Composable
internal fun IndicesDetailLoading() {
    Shimmer(shimmerItemCount = 6)
}
