/*
 * Converts ElementType to and from a bare JSON string. Parsing reads the element as a string and
 * resolves it with ElementType.fromValue. Writing emits the enum's value property rather than its
 * constant name.
 */
package com.valdano.veldevia.core.network.adapter.market

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.market.dto.ElementType

class MarketWidgetAdapter : JsonDeserializer<ElementType>, JsonSerializer<ElementType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ElementType? {
        val field: String? = json?.asString
        return ElementType.fromValue(field)
    }

    override fun serialize(
        src: ElementType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // Serializing as String::class.java writes a JSON string, which is the form deserialize
        // reads back.
        return context?.serialize(src?.value, String::class.java)
    }
}
