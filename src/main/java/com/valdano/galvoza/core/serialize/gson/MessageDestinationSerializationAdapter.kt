/*
 * Gson adapter for Destination that picks the concrete destination class from the type string. The
 * three DestinationType names map to their own classes when reading and writing. Every other value
 * maps to UnknownDestination, so unfamiliar destinations deserialize instead of failing.
 */
package com.valdano.galvoza.core.serialize.gson

import app.inbox.model.Destination
import app.inbox.model.DestinationType
import app.inbox.model.GlobalPublicDestination
import app.inbox.model.GlobalRestrictedDestination
import app.inbox.model.UnknownDestination
import app.inbox.model.UserRestrictedDestination
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class MessageDestinationSerializationAdapter : SerializationAdapterProvider<Destination>() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): Destination {
        val jsonObject = json?.asJsonObject

        // Throws only when json is null or has no type field; a present but unknown type reaches
        // the fallback branch.
        val typeToken =
            jsonObject?.get("type") ?: throw JsonParseException("Field type was null in MessageDestinationSerializationAdapter")

        // Matching uses the exact enum name. For example, "GLOBAL_PUBLIC" becomes
        // GlobalPublicDestination, while "global_public" falls through to UnknownDestination.
        return when (typeToken.asString) {
            DestinationType.USER_RESTRICTED.name -> {
                // Each branch passes a concrete class, so Gson does not call back into this
                // adapter, which is registered for Destination itself.
                context.deserialize<Destination>(
                    json,
                    UserRestrictedDestination::class.java
                )
            }

            DestinationType.GLOBAL_PUBLIC.name -> {
                context.deserialize<Destination>(
                    json,
                    GlobalPublicDestination::class.java
                )
            }

            DestinationType.GLOBAL_RESTRICTED.name -> {
                context.deserialize<Destination>(
                    json,
                    GlobalRestrictedDestination::class.java
                )
            }

            else -> {
                context.deserialize<Destination>(
                    json,
                    UnknownDestination::class.java
                )
            }
        }
    }

    override fun serialize(
        src: Destination?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        // A null src has a null type and so goes to the UnknownDestination branch.
        return when (src?.type) {
            DestinationType.USER_RESTRICTED.name -> context.serialize(
                src,
                UserRestrictedDestination::class.java
            )

            DestinationType.GLOBAL_PUBLIC.name -> context.serialize(
                src,
                GlobalPublicDestination::class.java
            )

            DestinationType.GLOBAL_RESTRICTED.name -> context.serialize(
                src,
                GlobalRestrictedDestination::class.java
            )

            else -> context.serialize(src, UnknownDestination::class.java)
        }
    }
}
