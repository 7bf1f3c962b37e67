package json.provider

import app.notification.data.MessageMeta
import com.google.gson.Gson

/**
 * Stateless wrapper for serializing [MessageMeta] objects
 * to JSON strings.
 */
class MessageMetaSerializer(
    private val gson: Gson
) {
    fun serialize(meta: MessageMeta?): String {
        return gson.toJson(meta ?: MessageMeta())
    }
}
