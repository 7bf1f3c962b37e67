/*
 * Gson adapter that picks a concrete popup class from the JSON "type" field. Reading maps
 * "GENERIC_DIALOG" to PopupModel and every other type to SimplePopup, and any error gives null
 * instead of an exception. Writing goes through the open toJsonElement, so subclasses can change
 * the output, while deserialization keeps its fixed two-way choice.
 */
package com.valdano.base.section.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ui.popup.model.PopupModel
import ui.popup.model.SimplePopup
import ui.popup.model.TypedItem

open class PopupDataTypeAdapter : JsonSerializer<TypedItem>, JsonDeserializer<TypedItem> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypedItem? {

        var contextData: TypedItem? = null

        try {
            // Non-object JSON throws IllegalStateException here, which the catch turns into a null
            // result.
            val jsonObject = json.asJsonObject

            // A missing "type" key gives a null element, so asString throws and the result is
            // null.
            val type = jsonObject["type"].asString
            // Example: {"type":"ALERT"} becomes a SimplePopup, because only the exact string
            // "GENERIC_DIALOG" selects PopupModel.
            contextData = context.deserialize(jsonObject,
                    if (type == "GENERIC_DIALOG") PopupModel::class.java else SimplePopup::class.java)
        } catch (e: Exception) {
            // Ignore, Parsing Failed
        }

        return contextData
    }

    // Only generic dialogs are serialized; other popups give null
    open fun toJsonElement(src: TypedItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        var JSONobject: JsonElement? = null

        val type = src.type
        JSONobject = if (type == "GENERIC_DIALOG") context.serialize(src, PopupModel::class.java) else null

        return JSONobject

    }

    /**
     * Delegates to toJsonElement so an override there also changes what Gson writes.
     */
    override fun serialize(src: TypedItem, type: Type, context: JsonSerializationContext): JsonElement? {
        return toJsonElement(src, type, context)
    }
}
