/*
 * Holds one funnel event record with all fields nullable, serializable under a fixed name, and
 * turns it into a string-keyed map using key names kept in the companion object.
 */
package database.models

import com.valdano.xplatformanalytics.models.DataMapper
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valdano.xplatformanalytics.database.models.DBFunnelEventResponses")
data class DBFunnelEventResponses(
    val eventName: String?,
    val identifier: String?,
    var funnelInfo: String?,
    val timeStamp: Long?
) {

    /**
     * Returns a new map with three entries, any of which may be null, and stores eventName under
     * the eventId key.
     */
    fun toMap(dataMapper: DataMapper): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map[eventIdKey] = eventName
        map[identifierIdKey] = identifier
        map[funnelInfoKey] = funnelInfo
        return map
    }

    companion object {
        private var eventIdKey = "eventId"

        private var identifierIdKey = "identifierId"

        private var funnelInfoKey = "funnelInfo"

        private var filterKey = "filter"
    }
}
