package com.valdano.veldevia.common.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Saves files through the system download manager, into the public Downloads folder.
 */
object SystemDownloader {

    /** Queues the download and returns its id. */
    fun enqueue(context: Context, fileName: String, folderPath: String, downloadUrl: String, mimeType: String? = null): Long {
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
            .setTitle(fileName)
            .setMimeType(mimeType)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$folderPath/$fileName")
        return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /** Downloads once per address while composed; onProgress gets 0 when the download is queued. */
    @Composable
    fun startDownload(
        fileName: String,
        folderPath: String,
        downloadUrl: String,
        openDetailsPage: ((String) -> Unit)? = null,
        onProgress: ((Int) -> Unit)? = null
    ) {
        val context = LocalContext.current
        LaunchedEffect(downloadUrl) {
            enqueue(context, fileName, folderPath, downloadUrl)
            onProgress?.invoke(0)
            openDetailsPage?.invoke(downloadUrl)
        }
    }
}
