/*
 * Routes a deeplink by its type: internal links become an intent passed to the handler, and
 * external links are opened only if something on the device resolves them. The Boolean result says
 * whether the link was acted on, and unknown types give false.
 */
package promo

import android.content.Context
import android.net.Uri
import com.valdano.veldevia.common.util.buildDeeplinkIntent
import com.valdano.veldevia.common.util.openUriIfResolvable
import deeplink.DeeplinkHandler
import deeplink.DeeplinkType
import deeplink2.DeeplinkData
import deeplink2.ExternalDeeplink as ExternalDeeplinkData
import deeplink2.InternalDeeplink as InternalDeeplinkData

class DeeplinkRouter(
    private val deeplinkHandler: DeeplinkHandler,
    private val context: Context
) {
    suspend fun handle(deeplink: DeeplinkData): Boolean {
        return when (deeplink.deeplinkType) {
            DeeplinkType.INTERNAL -> handleInternal(deeplink as InternalDeeplinkData)
            DeeplinkType.EXTERNAL -> handleExternal(deeplink as ExternalDeeplinkData)
            DeeplinkType.UNKNOWN -> false
        }
    }

    private suspend fun handleExternal(deeplink: ExternalDeeplinkData): Boolean {
        val openedExternal = openUriIfResolvable(context, Uri.parse(deeplink.androidUri))
        return if (openedExternal) {
            true
        } else {
            // When nothing resolves the external URI, the optional fallback goes back through
            // handle, so it may itself be internal or external; with no fallback the result is
            // false.
            deeplink.fallbackDeeplink?.let { handle(it) } ?: false
        }
    }

    private suspend fun handleInternal(deeplink: InternalDeeplinkData): Boolean {
        val deeplinkIntent = buildDeeplinkIntent(context, deeplink.uri) ?: return false
        deeplinkHandler.handleIntent(deeplinkIntent, true)
        return true
    }
}
