/*
 * Gson adapter that picks the concrete ScreenBase subclass from the "screenType" field.
 * resolveScreenType is open, so subclasses can add types. Unknown or absent values fall back to
 * ScreenBase itself. For that fallback, both directions use a fresh Gson with no custom adapters
 * instead of the context.
 */
package com.valdano.pv.core.typeadapters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.section.model.JsonScreen
import app.section.model.PlatformScreen
import app.section.model.ScreenBase
import java.lang.reflect.Type

open class PVBaseActionMetaDataTypeAdapter :
    JsonSerializer<ScreenBase>, JsonDeserializer<ScreenBase> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ScreenBase? {
        try {
            // A missing "screenType" throws, and deserialize returns null. An unknown value does
            // not throw: it resolves to ScreenBase.
            val screenType = json.asJsonObject["screenType"].asString
            val screenBaseType = resolveScreenType(screenType)
            if (screenBaseType == ScreenBase::class.java) {
                // A plain Gson() reads ScreenBase fields by reflection without going back through
                // the context. Going through the context could reach this adapter again if it is
                // registered for ScreenBase.
                return Gson().fromJson(json, ScreenBase::class.java)
            }
            return context.deserialize(json, screenBaseType)
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * "DEEP_LINK" gives PlatformScreen and "SCREEN" gives JsonScreen. Null or any other value
     * gives ScreenBase.
     */
    protected open fun resolveScreenType(screenType: String?): Type {
        return when (screenType) {
            "DEEP_LINK" -> PlatformScreen::class.java
            "SCREEN" -> JsonScreen::class.java
            else -> ScreenBase::class.java
        }
    }

    override fun serialize(
        src: ScreenBase,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val screenType = src.screenType
        val screenBaseType = resolveScreenType(screenType)
        if (screenBaseType == ScreenBase::class.java) {
            // Same reasoning as in deserialize: a plain Gson keeps the fallback type from
            // re-entering this adapter.
            return Gson().toJsonTree(src)
        }
        return context.serialize(src, screenBaseType)
    }
}
