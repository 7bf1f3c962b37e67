/*
 * Reads and writes DeeplinkData as one of two concrete classes picked by a deeplink type. On
 * input, the "deeplinkType" string is parsed with DeeplinkType.fromName. On output, the value's
 * deeplinkType property is read directly. INTERNAL maps to InternalDeeplink and EXTERNAL maps to
 * ExternalDeeplink in both directions, so a new type must be added to both switches.
 */
package com.valdano.veldevia.core.network.adapter.banners

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import deeplink2.DeeplinkData
import deeplink2.ExternalDeeplink
import deeplink2.InternalDeeplink
import deeplink.DeeplinkType
import java.lang.reflect.Type

class DeeplinkDataAdapter : JsonDeserializer<DeeplinkData>, JsonSerializer<DeeplinkData> {

    @Throws(
        JsonParseException::class
    )
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DeeplinkData? {
        var retVal: DeeplinkData? = null
        val asJsonObject = json?.asJsonObject
        // The exception covers both a missing tag and a null json, because either leaves this
        // chain null.
        val type = asJsonObject?.get("deeplinkType")?.asString
            ?: throw JsonParseException("Field type was null in deeplinkType")

        // Any other parsed type, including what fromName returns for an unknown name, leaves the
        // result null.
        when (DeeplinkType.fromName(type)) {
            DeeplinkType.INTERNAL -> {
                // The whole element, tag included, is handed on, so the subtype sees the same
                // fields the server sent.
                retVal = context?.deserialize(json, InternalDeeplink::class.java)
            }
            DeeplinkType.EXTERNAL -> {
                retVal = context?.deserialize(json, ExternalDeeplink::class.java)
            }
            else -> {}
        }
        return retVal
    }

    fun writeDeeplink(
        src: DeeplinkData?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        var retVal: JsonElement? = null
        when (src?.deeplinkType) {
            DeeplinkType.INTERNAL -> {
                retVal = context?.serialize(src, InternalDeeplink::class.java)
            }
            DeeplinkType.EXTERNAL -> {
                retVal = context?.serialize(src, ExternalDeeplink::class.java)
            }
            else -> {}
        }

        return retVal
    }

    override fun serialize(
        src: DeeplinkData?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The public writeDeeplink does all the work, so calling it directly gives the same
        // element as calling serialize.
        return writeDeeplink(src, typeOfSrc, context)
    }
}
