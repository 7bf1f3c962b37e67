package app.ipo.error

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import shimmer.shimmerBackground as shimmer

/** One full-width shimmering row of the given height, corners rounded like the IPO cards. */
@Composable
fun ShimmerBlock(height: Dp) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(height)
            .shimmer(RoundedCornerShape(4.dp))
    )
}

/** Empty vertical gap of the given height. */
@Composable
fun VerticalSpace(height: Dp) {
    Spacer(Modifier.height(height))
}
