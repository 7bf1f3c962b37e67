/*
 * Gson adapter for ActionBase that adds extra action types on top of SectionActionTypeAdapter.
 * Both directions look up the action type in resolveActionType. A match is handed to the Gson
 * context as that concrete class, and anything else goes to the parent adapter. Deserialization
 * reads the type from the JSON "type" field, and serialization reads it from src.type.
 */
package com.valdano.pv.core.typeadapters

import app.profile2.ActionBase
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.valdano.base.section.typeadapter.SectionActionTypeAdapter
import app.section.model.ActionSection
import app.section.model.AudioSection
import app.section.model.BottomSheet
import app.section.model.ImageCaptureSection
import app.section.model.OcrSection
import pvaction.OpenBottomSheetSection
import pvaction.StatusPageSection
import app.section.model.WebViewSection
import java.lang.reflect.Type

open class PVActionTypeAdapter : SectionActionTypeAdapter() {
    /**
     * Returns null for any unlisted type, which is what sends the call to the parent. For example,
     * "PLAY_AUDIO" gives AudioSection and "FOO" gives null.
     */
    private fun resolveActionType(actionType: String?): Type? {
        return when (actionType) {
            "OPEN_BOTTOM_SHEET_V2" -> OpenBottomSheetSection::class.java
            "OPEN_STATUS_PAGE" -> StatusPageSection::class.java
            "PLAY_AUDIO" -> AudioSection::class.java
            "MOVE_TO_SCREEN_OUTSIDE_SDK" -> ActionSection::class.java
            "INITIATE_OCR_ACTION" -> OcrSection::class.java
            "SELFIE_ACTION" -> ImageCaptureSection::class.java
            "API_CALL" -> WebViewSection::class.java
            "CONFIRMATION_V3" -> BottomSheet::class.java
            else -> null
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ActionBase? {
        try {
            // A missing "type" field, or JSON that is not an object, throws here. The catch below
            // then turns that into null.
            val actionType = json.asJsonObject["type"].asString
            val actionBaseType = resolveActionType(actionType)
            return if (actionBaseType != null) {
                // Deserialized as the concrete class, so the result holds that subclass's fields.
                context.deserialize(json, actionBaseType)
            } else super.deserialize(json, typeOfT, context)
        } catch (ignored: Exception) {
        }
        // Reached after any exception, including one thrown by the parent's deserialize.
        return null
    }

    override fun toJsonElement(
        src: ActionBase,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        // Unlike deserialize, there is no try here, so errors during serialization propagate to
        // the caller.
        val actionBaseType = resolveActionType(src.type)
        return if (actionBaseType != null) {
            context.serialize(src, actionBaseType)
        } else super.toJsonElement(src, typeOfSrc, context)
    }
}
