package images

import android.content.Context
import androidx.compose.ui.unit.Dp
import app.network7.HostSettings
import imageurl.ImageUrlBuilder

/**
 * Sizes an image reference for the place it is shown in: a full URL is used as it is, an image
 * name becomes the image host's URL at width x height; either as runs and tests reach it
 * (HostSettings.resolve).
 */
object ImageUrlTransformer {
    fun transform(context: Context, imageUrl: String?, width: Dp, height: Dp): String = when {
        imageUrl.isNullOrEmpty() -> ""
        else -> HostSettings.resolve(
            if (imageUrl.contains("://")) imageUrl else ImageUrlBuilder.build(context, imageUrl, width, height)
        )!!
    }
}
