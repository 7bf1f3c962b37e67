/*
 * Gson adapter for VersionedMessage that routes by version number. Version 1 maps to
 * GalvozaMessageV1 and any other version maps to GalvozaMessage, when reading and when writing.
 */
package com.valdano.galvoza.core.serialize.gson

import app.inbox.model.VersionedMessage
import app.inbox.model.GalvozaMessage
import app.message.model.GalvozaMessageV1
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class GalvozaMessageSerializationAdapter : SerializationAdapterProvider<VersionedMessage>() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): VersionedMessage {
        // A null json also yields version 1, so it takes the GalvozaMessageV1 path.
        val jsonObject = json?.asJsonObject
        // Messages without a version field are read as version 1
        return if ((jsonObject?.get("version")?.asInt ?: 1) == 1) {
            // Deserializing to a concrete class rather than VersionedMessage avoids re-entering
            // this adapter.
            context.deserialize(json, GalvozaMessageV1::class.java)
        } else {
            // Example: {"version":2} is read as GalvozaMessage.
            context.deserialize(json, GalvozaMessage::class.java)
        }
    }

    override fun serialize(
        src: VersionedMessage?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) {
            return null
        }
        // Only version 1 maps to GalvozaMessageV1. Every other value, including 0, is written as
        // GalvozaMessage.
        return if (src.version == 1) {
            context.serialize(src, GalvozaMessageV1::class.java)
        } else {
            context.serialize(src, GalvozaMessage::class.java)
        }
    }
}
