package json.provider

import app.inbox.model.Destination
import app.inbox.model.UnknownDestination
import com.google.gson.Gson

/**
 * Stateless wrapper for serializing [Destination] objects
 * to JSON strings.
 */
class DestinationSerializer(
    private val gson: Gson
) {
    fun serialize(destination: Destination?): String {
        return gson.toJson(destination ?: UnknownDestination())
    }
}
