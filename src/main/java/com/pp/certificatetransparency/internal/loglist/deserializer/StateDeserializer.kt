/*
 * Reads a log's state into the matching State subclass. The state is a JSON object whose single
 * key names the state and whose value holds that state's details.
 */
package com.pp.certificatetransparency.internal.loglist.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.pp.certificatetransparency.internal.loglist.model.v2.State
import java.lang.reflect.Type

internal class StateDeserializer : JsonDeserializer<State> {
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): State {
        val jsonObject = jsonElement.asJsonObject

        // Only the first entry is read and any further keys are ignored. An empty object makes
        // first() throw NoSuchElementException.
        val (key, value) = jsonObject.entrySet().first()

        // For example, {"usable": {...}} selects State.Usable, and the context deserializes the
        // inner object into it. Any key outside the six listed throws IllegalStateException.
        return when (key) {
            "retired" -> context.deserialize(value, State.Retired::class.java)
            "usable" -> context.deserialize(value, State.Usable::class.java)
            "pending" -> context.deserialize(value, State.Pending::class.java)
            "qualified" -> context.deserialize(value, State.Qualified::class.java)
            "rejected" -> context.deserialize(value, State.Rejected::class.java)
            "readonly" -> context.deserialize(value, State.ReadOnly::class.java)
            else -> throw IllegalStateException("Unknown state: $key")
        }
    }
}
