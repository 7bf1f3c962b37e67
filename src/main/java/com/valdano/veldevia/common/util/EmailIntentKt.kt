/*
 * Opens an email composer addressed to the given recipients and reports any failure to the crash
 * reporter.
 */
package com.valdano.veldevia.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import app.crashlytics.CrashReporter

fun sendEmail(context: Context, addresses: Array<String>?, crashlytics: CrashReporter): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a mailto: URI limits matching to apps that handle mailto: links.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, addresses)
        ContextCompat.startActivity(context, intent, null)
        true
    } catch (exception: Exception) {
        crashlytics.recordException(exception)
        false
    }
}
