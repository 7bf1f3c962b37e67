package json.provider

import app.inbox.model.MessageProperties
import com.google.gson.Gson

/**
 * Stateless wrapper for serializing [MessageProperties] objects
 * to JSON strings.
 */
class MessagePropertiesSerializer(
    private val gson: Gson
) {
    fun serialize(properties: MessageProperties?): String {
        return gson.toJson(properties ?: MessageProperties())
    }
}
