package discover

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the small images laid over discovery cards.
 */
enum class ImageSizes(val size: Dp) {
    Tile(40.dp),
}
