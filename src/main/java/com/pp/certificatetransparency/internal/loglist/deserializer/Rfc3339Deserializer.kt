/*
 * Lets Gson fill a Long field from an RFC 3339 timestamp string by handing the text to
 * Rfc3339Parser.
 */
package com.pp.certificatetransparency.internal.loglist.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import support.Rfc3339Parser
import java.lang.reflect.Type

internal class Rfc3339Deserializer : JsonDeserializer<Long> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Long {
        // The Long comes straight from Rfc3339Parser.parse, and no further conversion happens
        // here.
        return Rfc3339Parser.parse(jsonElement.asString)
    }
}
