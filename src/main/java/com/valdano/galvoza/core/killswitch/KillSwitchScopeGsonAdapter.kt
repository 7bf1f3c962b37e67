/*
 * Converts KillSwitchScope values to and from JSON by the string in their scope field. It hands
 * the element to Gson's context as CampaignScope for CAMPAIGN or PlacementScope for PLACEMENT, and
 * any other value yields null.
 */
package com.valdano.galvoza.core.killswitch

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.galvoza.core.serialize.gson.SerializationAdapterProvider
import app.killswitch.CampaignScope
import app.killswitch.KillSwitchScope
import app.killswitch.PlacementScope
import java.lang.reflect.Type

class KillSwitchScopeGsonAdapter: SerializationAdapterProvider<KillSwitchScope>() {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): KillSwitchScope? {
        // A missing scope field or a null element raises JsonParseException, while a present but
        // unknown scope string is not an error and returns null below.
        val scope = json?.asJsonObject?.get("scope") ?: throw JsonParseException("Field type was null in KillSwitchScopeGsonAdapter")
        return when (scope.asString) {
            "CAMPAIGN" -> context.deserialize<CampaignScope>(json, CampaignScope::class.java)
            "PLACEMENT" -> context.deserialize<PlacementScope>(json, PlacementScope::class.java)
            else -> null
        }
    }

    override fun serialize(
        src: KillSwitchScope?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        // A null src gives null, as does a scope that matches neither case.
        return when (src?.scope) {
            "CAMPAIGN" -> context.serialize(src, CampaignScope::class.java)
            "PLACEMENT" -> context.serialize(src, PlacementScope::class.java)
            else -> null
        }
    }

}
