package app.support.model

import com.google.gson.Gson

/**
 * What a help page's chat is asked about, handed to the FAQ route as its "bundle": a JSON object
 * whose entries the FAQ page adds to its URL (the message, the transaction's state and its id).
 */
object ChatBotRequest {
    fun create(message: String?, paymentStatus: String?, transactionId: String?): String =
        Gson().toJson(mapOf("message" to message, "txnState" to paymentStatus, "txnId" to transactionId))
}
