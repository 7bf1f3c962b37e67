package json.provider

import app.inbox.model.MessageSource
import com.google.gson.Gson

/**
 * Stateless wrapper for serializing [MessageSource] objects
 * to JSON strings.
 */
class MessageSourceSerializer(
    private val gson: Gson
) {
    fun serialize(sourceData: MessageSource?): String {
        return gson.toJson(sourceData ?: MessageSource("Unknown"))
    }
}
