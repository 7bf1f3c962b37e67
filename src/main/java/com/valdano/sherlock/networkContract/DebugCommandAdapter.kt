/*
 * Deserializes a debug command whose concrete class depends on the JSON object's "type" string,
 * delegating to the Gson context; unknown or missing types yield null.
 */
package com.valdano.sherlock.networkContract

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import debugstate.DebugCommand
import debugstate.DebugModeState
import debugstate.DebugState
import debugstate.DebugTrigger
import java.lang.reflect.Type

class DebugCommandAdapter : JsonDeserializer<DebugCommand?> {
    /**
     * Throws if json is null or not a JSON object, before any type is checked.
     */
    override fun deserialize(
        json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext
    ): DebugCommand? {
        // Picks the concrete command class from the "type" field
        return when (json!!.asJsonObject["type"]?.asString) {
            "TRIGGER" -> context.deserialize(json, DebugTrigger::class.java)
            "DEBUG_MODE" -> context.deserialize(json, DebugModeState::class.java)
            "STATE" -> context.deserialize(json, DebugState::class.java)
            else -> null
        }
    }
}
