/*
 * Converts KillSwitch values to and from JSON by the string in their mode field. It hands the work
 * to Gson's context with the concrete PerpetualKillSwitch class, and any other mode gives null in
 * both directions.
 */
package com.valdano.galvoza.core.killswitch

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.galvoza.core.serialize.gson.SerializationAdapterProvider
import app.killswitch.KillSwitch
import app.killswitch.PerpetualKillSwitch
import java.lang.reflect.Type

class KillSwitchGsonAdapter: SerializationAdapterProvider<KillSwitch>() {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): KillSwitch? {
        // A null element, or one without a mode field, fails with JsonParseException instead of
        // returning null.
        val mode = json?.asJsonObject?.get("mode") ?: throw JsonParseException("Field type was null in KillSwitchGsonAdapter")
        return when (mode.asString) {
            "PERPETUAL" -> context.deserialize<PerpetualKillSwitch>(json, PerpetualKillSwitch::class.java)
            else -> null
        }
    }

    override fun serialize(
        src: KillSwitch?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        // A null src falls to the else branch, the same as an unknown mode.
        return when (src?.mode) {
            "PERPETUAL" -> context.serialize(src, PerpetualKillSwitch::class.java)
            else -> null
        }
    }

}
