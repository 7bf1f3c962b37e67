package com.valdano.veldevia.common.util

import android.content.Context
import android.net.Uri

object UrlUtils {
    /** Opens the address in whichever app handles it (a browser for web pages); false when none does. */
    fun openUrl(context: Context, url: String): Boolean = openUriIfResolvable(context, Uri.parse(url))

    /** Puts the address on the clipboard. */
    fun copyToClipboard(context: Context, url: String) = context.copyToClipboard(url)
}
