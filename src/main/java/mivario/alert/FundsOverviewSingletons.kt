/*
 * Holds composable lambdas that are created once as object properties, so every caller gets the
 * same instances on each recomposition. They are an empty placeholder, the default swipe-refresh
 * indicator and a tinted label icon.
 */
package mivario.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import ape.image.ApeImage
import app.resources3.DrawableIdTable
import app.theme.ApeTheme

object FundsOverviewSingletons {
    /**
     * Draws nothing; it fills a slot that has to stay empty.
     */
    val placeholderContent: @Composable () -> Unit = {}
    val refreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { state, trigger ->
        SwipeRefreshIndicator(state, trigger)
    }
    /**
     * The icon has no content description, so accessibility services treat it as decorative.
     */
    val labelContent: @Composable () -> Unit = {
        ApeImage(
            painter = painterResource(DrawableIdTable.labelIcon),
            contentDescription = null,
            colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint())
        )
    }
}
