/*
 * Builds intents that launch this app with a deeplink, or that open a URI in another app.
 */
package com.valdano.veldevia.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Returns null when the package has no launch intent.
 */
fun buildDeeplinkIntent(context: Context, deeplink: String): Intent? {
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    intent?.data = Uri.parse(deeplink)
    return intent
}

fun openUriIfResolvable(context: Context, uri: Uri?): Boolean = Intent(
    Intent.ACTION_VIEW,
    uri
).run {
    if (resolveActivity(context.packageManager) != null) {
        // Starting an activity from a non-Activity context needs a new task.
        if (context !is Activity) flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(this)
        true
    } else {
        false
    }
}
