/*
 * A Gson adapter for SubsystemSpecificId that is keyed on the "idType" field, not "type". A SYSTEM
 * or USER id is serialized and deserialized through the context as its concrete class. An UNKNOWN
 * id becomes null in both directions, so the return types are nullable.
 */
package com.valdano.appandroid.bullhorn.datasource.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.appandroid.bullhorn.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificSystemId
import com.valdano.bullhorn.api.datasource.network.adapter.SerializationAdapterProvider
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemSpecificIdType
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificUserId
import java.lang.reflect.Type

class SubsystemSpecificIdAdapter : SerializationAdapterProvider<SubsystemSpecificId>() {

    override fun serialize(
        src: SubsystemSpecificId?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        // src?.idType hands null to SubsystemSpecificIdType.from when src is null.
        return when (SubsystemSpecificIdType.from(src?.idType)) {
            SubsystemSpecificIdType.SYSTEM -> context.serialize(src, SubsystemSpecificSystemId::class.java)
            SubsystemSpecificIdType.USER -> context.serialize(src, SubsystemSpecificUserId::class.java)
            // For an unrecognised id type, null is returned instead of a JSON element.
            SubsystemSpecificIdType.UNKNOWN -> null
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SubsystemSpecificId? {
        // A missing "idType" key throws below, while an unrecognised value only yields null, so
        // callers receiving this value must handle null.
        json?.asJsonObject?.get("idType")?.let {
            return when (SubsystemSpecificIdType.from(it.asString)) {
                SubsystemSpecificIdType.SYSTEM -> context.deserialize(json, SubsystemSpecificSystemId::class.java)
                SubsystemSpecificIdType.USER -> context.deserialize(json, SubsystemSpecificUserId::class.java)
                SubsystemSpecificIdType.UNKNOWN -> null
            }
        }
        throw JsonParseException("idType was null in SubsystemSpecificIdAdapter")
    }
}
