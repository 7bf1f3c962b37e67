package bolt

import app.events.AuthToken
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * The live-data WebSocket: opens [url] with the token as a bearer Authorization header, passes
 * binary frames to the listener and sends binary frames. One connection at a time.
 */
class WebSocketClient(private val url: String, private val okHttpClient: OkHttpClient) {
    @Volatile
    private var webSocket: WebSocket? = null

    fun connect(token: AuthToken, listener: SocketListener) {
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer ${token.token}")
            .build()
        webSocket = okHttpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen()

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) = listener.onMessage(bytes.toByteArray())

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = listener.onClosed(code, reason)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = listener.onFailure(t)
        })
    }

    fun send(bytes: ByteArray) {
        webSocket?.send(bytes.toByteString())
    }

    fun disconnect(code: Int, reason: String) {
        webSocket?.close(code, reason)
        webSocket = null
    }
}
