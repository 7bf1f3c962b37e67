/*
 * Wraps the JSON string read by Gson in a Hostname, passing the text through without changing it.
 */
package com.pp.certificatetransparency.internal.loglist.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pp.certificatetransparency.internal.loglist.model.v2.Hostname
import java.lang.reflect.Type

internal class HostnameDeserializer : JsonDeserializer<Hostname> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): Hostname {
        // asString requires a JSON primitive, so an object or array here throws instead of
        // producing a Hostname.
        val hostname = jsonElement.asString
        return Hostname(hostname)
    }
}
