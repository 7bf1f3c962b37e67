/*
 * Converts between a Map<String, Any?> and a JSON object and works only with kotlinx JSON encoders
 * and decoders. Encoding walks the values recursively into JsonElements, and decoding walks a
 * JsonElement back into plain Kotlin maps, lists and primitives. With any other format, decoding
 * gives an empty map and encoding writes nothing.
 */
package analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

object AnalyticsMapSerializer : KSerializer<Map<String, Any?>> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MapSerializer", PrimitiveKind.STRING)

    /**
     * Takes the first type that parses: true becomes Boolean, 42 becomes Int, 5000000000 overflows
     * Int and becomes Long, 1.5 becomes Double, and anything else stays as its string content.
     */
    private fun toPlainValue(element: JsonElement): Any? = when (element) {
        JsonNull -> null
        is JsonPrimitive -> {
            element.booleanOrNull
                ?: element.intOrNull
                ?: element.longOrNull
                ?: element.doubleOrNull
                ?: element.contentOrNull
                ?: element.content
        }

        is JsonObject -> toPlainMap(element)
        is JsonArray -> element.map { toPlainValue(it) }
        else -> element.toString()
    }

    /**
     * A top-level element that is not an object, such as an array or a bare number, decodes to an
     * empty map instead of failing.
     */
    private fun toPlainMap(element: JsonElement): Map<String, Any?> {
        return (element as? JsonObject)?.entries?.map { (k, v) -> k to toPlainValue(v) }?.toMap()
            ?: emptyMap()
    }

    private fun toJsonObject(map: Map<*, *>): JsonObject {
        // The cast assumes string keys, so a nested map with any other key type throws
        // ClassCastException during encoding.
        return JsonObject(map.entries.map { (k, v) -> (k as String) to toJsonElement(v) }.toMap())
    }

    /**
     * Numbers go through JsonPrimitive(Number) and keep their numeric form. Unknown objects fall
     * back to their toString() as a JSON string, which decoding gives back only as that string.
     */
    private fun toJsonElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is Number -> JsonPrimitive(value)
        is String -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> toJsonObject(value)

        is Iterable<*> -> JsonArray(value.map { toJsonElement(it) })
        is Array<*> -> JsonArray(value.map { toJsonElement(it) })
        is JsonElement -> value
        else -> JsonPrimitive(value.toString())
    }

    override fun deserialize(decoder: Decoder): Map<String, Any?> {
        return when (decoder) {
            is JsonDecoder -> {
                val el = decoder.decodeJsonElement()
                toPlainMap(el)
            }

            else -> {
                // Non-JSON decoders yield an empty map
                emptyMap()
            }
        }
    }

    override fun serialize(encoder: Encoder, value: Map<String, Any?>) {
        encodeMap(encoder, value)
    }

    fun encodeMap(
        encoder: Encoder,
        value: Map<String, Any?>,
    ) {
        val json = toJsonObject(value)
        when (encoder) {
            is JsonEncoder -> {
                encoder.encodeJsonElement(json)
            }

            else -> {
                // Non-JSON encoders are not supported; nothing is written
            }
        }
    }
}
