/*
 * Holds one shared composable lambda that draws a shimmer placeholder row, so every loading item
 * refers to the same instance.
 */
package discovery.ui.common

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer as SpacerWidget
import shimmer.ShimmerListItem as ShimmerEffect
import app.theme.ApeTheme

/**
 * As an object, it creates shimmerContent once, on first access.
 */
internal object ShimmerSingletons {

    // One placeholder row: a shimmer block followed by a themed gap.
    val shimmerContent: @Composable LazyItemScope.() -> Unit = {
        ShimmerEffect()
        SpacerWidget(
            modifier = Modifier.height(ApeTheme.spacing.spacing),
        )
    }

}
