/*
 * Chooses the concrete Position class for Gson in both directions. Reading looks at the
 * positionType field of the JSON object and hands the whole element back to the context as
 * InstrumentPosition, PositionGroup or SimplePosition. Writing makes the same choice from the
 * object's own positionType property. In both directions SINGLE and AGGREGATE get their own
 * classes, and every other kind goes to SimplePosition.
 */
package com.valdano.veldevia.core.network.adapter.positions

import app.positions.InstrumentPosition
import app.positions.Position
import app.positions.PositionGroup
import app.positions.PositionKind
import app.positions.SimplePosition
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PositionListItemAdapter : JsonDeserializer<Position>, JsonSerializer<Position> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Position? {
        // A null element gives a null jsonObject and ends in the throwing branch below. An element
        // that is not a JSON object makes Gson's asJsonObject throw IllegalStateException before
        // any check runs.
        val jsonObject = json?.asJsonObject

        return when {
            // Only a missing key fails this check. A JSON null value comes back from get as
            // JsonNull, so it passes here and then makes asString throw.
            jsonObject?.get("positionType") != null -> {

                val positionKind = PositionKind.Companion.fromValue(
                    jsonObject.get("positionType").asString
                )

                when (positionKind) {
                    PositionKind.SINGLE -> {
                        // The unchanged element is handed to the context, which reads it with the
                        // concrete class's own mapping. With a null context every branch returns
                        // null instead of throwing.
                        context?.deserialize(json, InstrumentPosition::class.java)
                    }

                    PositionKind.AGGREGATE -> {
                        context?.deserialize(json, PositionGroup::class.java)
                    }

                    // Any other kind is read as a simple position
                    else -> {
                        context?.deserialize(
                            json,
                            SimplePosition::class.java
                        )
                    }
                }
            }
            else -> {
                throw JsonParseException("Field type was null in positionType")
            }
        }
    }

    fun serializePosition(
        src: Position?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The class is chosen only from the object's positionType property. typeOfSrc is not used.
        val positionKind = PositionKind.Companion.fromValue(src?.positionType)
        return when (positionKind) {
            PositionKind.SINGLE -> {
                context?.serialize(src, InstrumentPosition::class.java)
            }
            PositionKind.AGGREGATE -> {
                context?.serialize(src, PositionGroup::class.java)
            }
            else -> {
                context?.serialize(src, SimplePosition::class.java)
            }
        }
    }

    override fun serialize(
        src: Position?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return serializePosition(src, typeOfSrc, context)
    }
}
