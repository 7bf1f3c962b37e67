package chatbot

import android.net.Uri
import java.util.UUID

/**
 * Builds the support chat page's URL: the chat page, the topic it opens on, its title and, when
 * given, the request, transaction state and error code the user asks about. Each chat gets its own
 * session id, which the URL carries too.
 */
class ChatBuilder private constructor(private val baseUrl: String?, private val topic: String) {
    private val sessionId = UUID.randomUUID().toString()
    private val params = LinkedHashMap<String, String>()

    class Chat(val url: String)

    fun setTitle(title: String) = apply { params["title"] = title }

    fun setRequestId(id: String) = apply { params["requestId"] = id }

    fun setTransactionState(state: String) = apply { params["txnState"] = state }

    fun setErrorCode(code: String) = apply { params["errorCode"] = code }

    fun sessionId(): String = sessionId

    fun build(): Chat {
        val builder = Uri.parse(baseUrl.orEmpty()).buildUpon()
            .appendQueryParameter("topic", topic)
            .appendQueryParameter("sessionId", sessionId)
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return Chat(builder.build().toString())
    }

    companion object {
        fun create(url: String?, topic: String) = ChatBuilder(url, topic)
    }
}
