package download

import adapter.BaseItemAdapter
import androidx.compose.runtime.Composable
import app.bridge.BaseBridgeIntent
import app.webview.bridge.EldeRioBridgeHandler
import com.valdano.veldevia.common.util.SystemDownloader
import navigation.NotificationDrawerPlacementDao

class DownloadBridgeHandler : EldeRioBridgeHandler() {

    override suspend fun handle(
        intent: BaseBridgeIntent,
        onStart: (Any?) -> Unit,
        onComplete: (Any?) -> Unit,
        onError: (Any?) -> Unit,
        content: (Any?) -> Unit,
    ) {
        // Unchecked cast: any other intent type throws ClassCastException.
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
        onStart: (Any?) -> Unit,
        onComplete: (Any?) -> Unit,
        onError: (Any?) -> Unit,
        content: (Any?) -> Unit,
    ) {
        // The download is started from bindView, so it runs when the emitted item is composed, not
        // when handle is called.
        content.invoke(object : BaseItemAdapter<NotificationDrawerPlacementDao>() {
            @Composable
            override fun bindView(navHost: NotificationDrawerPlacementDao) {
                SystemDownloader.downloadFile(
                    extractFileName(request.payload.url),
                    fileUrl = request.payload.url,
                    fileType = request.payload.type,
                    mimeType = id().toString(),
                )
            }
        })
    }

    /**
     * Keeps the text after the last slash. For example, "a/b/report.pdf" gives "report.pdf". With
     * no slash, lastIndexOf returns -1 and the whole URL is kept. A trailing slash gives an empty
     * name.
     */
    private fun extractFileName(url: String): String {
        return url.substring(url.lastIndexOf('/') + 1)
    }
}
