package jsonutils

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** A JSON object with one member per entry, in the map's order. */
fun Map<String, JsonElement>.toJsonObject(): JsonObject = JsonObject().also { json ->
    forEach { (key, value) -> json.add(key, value) }
}
