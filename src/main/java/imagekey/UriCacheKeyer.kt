/*
 * Builds image cache keys from a Uri.
 */
package imagekey

import android.content.ContentResolver
import android.net.Uri
import image.RateLimitsConfig
import app.image3.Closeables

class UriCacheKeyer : CacheKeyer<Uri> {
    override fun resolveKey(uri: Uri, config: RateLimitsConfig): String {
        // Include the displayed configuration in the cache key.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${
                Closeables.configurationKey(
                    config.context.resources.configuration
                )
            }"
        } else {
            // Other schemes use the URI string alone.
            uri.toString()
        }
    }
}
