/*
 * Classifies Gson elements into the type labels that Attribute.read compares with the configured
 * type, and maps a config label back to its constant.
 */
package com.valdano.guardian.device

import com.google.gson.JsonElement

internal enum class ValueType( val label: String) {
    STRING("STRING"),
    NUMBER("NUMBER"),
    BOOLEAN("BOOLEAN"),
    OBJECT("OBJECT"),
    ARRAY("ARRAY"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * gives type of the JsonElement
         */
        fun typeOf(jsonElement: JsonElement): ValueType {
            return when {
                jsonElement.isJsonObject -> OBJECT
                jsonElement.isJsonArray -> ARRAY
                // Booleans are tested before numbers. A JsonNull is none of these kinds, so it
                // falls to the outer else and becomes UNKNOWN.
                jsonElement.isJsonPrimitive -> {
                    val primitive = jsonElement.asJsonPrimitive
                    when {
                        primitive.isBoolean -> BOOLEAN
                        primitive.isNumber -> NUMBER
                        primitive.isString -> STRING
                        else -> UNKNOWN
                    }
                }
                else -> UNKNOWN
            }
        }

        /**
         * gives ref to ValueType from label
         */
        fun fromLabel(label: String?): ValueType {
            // The match is exact and case-sensitive, so a null or unlisted label gives UNKNOWN;
            // for example, "string" yields UNKNOWN.
            return values().find { it.label == label } ?: UNKNOWN
        }
    }
}
