/*
 * Wraps a list of longs that is serialized as a packed repeated field and is empty by default; the
 * list can also be rendered as JSON.
 */
package app.marketdepth

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.protobuf.ProtoPacked

@OptIn(ExperimentalSerializationApi::class)
@Serializable
internal data class Quote(@ProtoPacked val data: List<Long> = emptyList()) {
    /**
     * Encodes only the list, not the wrapper, so data [1, 2] yields the text [1,2].
     */
    fun toJsonString(): String {
        return Json.encodeToString(ListSerializer(Long.serializer()), data)
    }
}
