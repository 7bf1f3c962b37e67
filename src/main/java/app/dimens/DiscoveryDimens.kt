package app.dimens

import androidx.compose.ui.unit.dp

/**
 * Sizes of the discover feed's offering tiles: the full-width row's image and the grid tiles.
 */
object DiscoveryDimens {
    object Offering {
        val fullWidthImageHeight = 48.dp
        val fullWidthImageWidth = 48.dp
        val gridImageHeight = 72.dp
        val gridItemMaxWidth = 104.dp
    }
}
