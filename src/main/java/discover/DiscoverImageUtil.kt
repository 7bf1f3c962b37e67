/*
 * Builds Discover image URLs with ImageUrlBuilder: each function sets a path, a segment and a
 * width and height taken from IconSize. All but the widget background use fixed dp sizes.
 */
package discover

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import imageurl.ImageUrlBuilder

object DiscoverImageUtil {

    object IconSize {
        val smallIconSize = 72.dp
        val largeIconSize = 120.dp
        val mediumIconSize = 56.dp
        val wideIconSize = 84.dp
        val xlIconSize = 120.dp
        val tinyIconSize = 40.dp

        /**
         * Reads the current configuration, so it can only be called during composition, and its
         * value follows the screen width.
         */
        @Composable
        fun getWbWidgetBackgroundSize() = LocalConfiguration.current.screenWidthDp.dp
    }

    fun buildEtfCategoryUrl(context: Context, category: String): String {
        return ImageUrlBuilder(context)
            .path("discover/etfCategories")
            .segment(category)
            .width(IconSize.xlIconSize)
            .height(IconSize.xlIconSize)
            .build()
    }

    /**
     * Composable only because of the size lookup; the image is square, with a side equal to the
     * screen width in dp.
     */
    @Composable
    fun getWbWidgetBackground(context: Context): String {
        return ImageUrlBuilder(context)
            .path("discover")
            .segment("wb_bg")
            .width(IconSize.getWbWidgetBackgroundSize())
            .height(IconSize.getWbWidgetBackgroundSize())
            .build()
    }

    /**
     * With wide set, the image is 84 by 56 dp; otherwise it is 120 by 120.
     */
    fun buildOfferingsUrl(
        context: Context, offering: String, wide: Boolean = false
    ): String {
        return ImageUrlBuilder(context)
            .path("discover/offerings")
            .segment(offering)
            .width(if (wide) IconSize.wideIconSize else IconSize.largeIconSize)
            .height(if (wide) IconSize.mediumIconSize else IconSize.largeIconSize)
            .build()
    }

    /**
     * Collection icons are always requested at 40 by 40 dp.
     */
    fun buildCollectionUrl(
        context: Context, collectionId: String
    ): String {
        return ImageUrlBuilder(context)
            .path("discover/collections")
            .segment(collectionId)
            .width(IconSize.tinyIconSize)
            .height(IconSize.tinyIconSize)
            .build()
    }

}
