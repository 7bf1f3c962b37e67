/*
 * Gson adapter that chooses a ConfigItem subclass from a type string. Deserialization reads the
 * JSON "type" field, and serialization reads src.itemType. resolveMediaType is open, so subclasses
 * can add mappings.
 */
package com.valdano.pv.core.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import upload.config.ConfigItem
import upload.config.ModeConfig
import upload.config.MultiOptionConfig

open class PVRequestMediaTypeAdapter :
    JsonSerializer<ConfigItem>, JsonDeserializer<ConfigItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConfigItem? {
        try {
            // A missing "type" field throws here, and the catch turns that into a null result.
            val actionType = json.asJsonObject["type"].asString
            return context.deserialize(json, resolveMediaType(actionType))
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Never returns null. "FILE" gives MultiOptionConfig, while "CAMERA", "GALLERY", null and any
     * unknown value give ModeConfig.
     */
    protected open fun resolveMediaType(actionType: String?): Type {
        return when (actionType) {
            "CAMERA", "GALLERY" -> ModeConfig::class.java
            "FILE" -> MultiOptionConfig::class.java
            else -> ModeConfig::class.java
        }
    }

    override fun serialize(
        src: ConfigItem,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // No catch here, so serialization errors propagate. An unrecognised itemType is still
        // written as ModeConfig.
        val actionBaseType = resolveMediaType(src.itemType)
        return context.serialize(src, actionBaseType)
    }
}
