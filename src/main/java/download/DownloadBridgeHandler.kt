/*
 * Handles a download bridge intent by giving the caller a composable item adapter that starts a
 * system download when it is bound. handle narrows the intent and forwards it to processDownload.
 * processDownload passes only the adapter to content. The saved file's name comes from the last
 * path segment of the URL.
 */
package download

import adapter.BaseItemAdapter
import androidx.compose.runtime.Composable
import app.bridge.BaseBridgeIntent
import app.webview.bridge.EldeRioBridgeHandler
import com.valdano.veldevia.common.util.SystemDownloader
import app.bridge.BaseBridgeEvent
import app.bridge.BridgeErrorData
import androidx.navigation.NavHostController

class DownloadBridgeHandler : EldeRioBridgeHandler() {

    override suspend fun handle(
        intent: BaseBridgeIntent,
        onStart: (BaseBridgeEvent) -> Unit,
        onComplete: (BridgeErrorData) -> Unit,
        onError: (String) -> Unit,
        content: (BaseItemAdapter) -> Unit,
    ) {
        // Expects a DownloadBridgeRequestPayload; any other intent type makes this cast throw
        // ClassCastException.
        return processDownload(
            intent as DownloadBridgeRequestPayload,
            onStart,
            onComplete,
            onError,
            content,
        )
    }

    protected suspend fun processDownload(
        request: DownloadBridgeRequestPayload,
        onStart: (BaseBridgeEvent) -> Unit,
        onComplete: (BridgeErrorData) -> Unit,
        onError: (String) -> Unit,
        content: (BaseItemAdapter) -> Unit,
    ) {
        content.invoke(object : BaseItemAdapter() {
            // The download call sits inside composition, so it runs whenever bindView is composed.
            @Composable
            override fun bindView(navHost: NavHostController) {
                // The page's file type names the Downloads sub-folder the file is saved in.
                SystemDownloader.startDownload(
                    extractFileName(request.payload.url),
                    folderPath = request.payload.type,
                    downloadUrl = request.payload.url,
                )
            }
        })
    }

    /**
     * For "docs/files/report.pdf", lastIndexOf('/') is 10, so this returns "report.pdf". With no
     * slash, -1 + 1 = 0 keeps the whole string. A trailing slash yields an empty name.
     */
    private fun extractFileName(url: String): String {
        return url.substring(url.lastIndexOf('/') + 1)
    }
}
