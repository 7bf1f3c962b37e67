/*
 * Gson adapter for TypedModel field data, adding component types on top of
 * SectionComponentFieldDataTypeAdapter. Deserialization keys on the JSON "componentType" field,
 * while serialization keys on src.type. A known type is handed to the context as its concrete
 * model class, and others go to the parent. Neither method catches exceptions.
 */
package com.valdano.pv.core.typeadapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.valdano.base.section.typeadapter.SectionComponentFieldDataTypeAdapter
import fielddata.BooleanValueModel
import fielddata.ListValueModel
import fielddata.StringValueModel
import fielddata.TypedModel
import app.media.upload.MediaUploadFieldData
import java.lang.reflect.Type

open class PVFieldDataTypeAdapter : SectionComponentFieldDataTypeAdapter() {
    /**
     * Four component types share StringValueModel. For example, "PRODUCT_LIST" and
     * "DOC_VERIFY_WIDGET" both give StringValueModel. Unlisted types give null.
     */
    private fun resolveComponentType(componentType: String?): Type? {
        return when (componentType) {
            "POPUP_BUTTON", "POPUP_BUTTON_V2", "PRODUCT_LIST", "DOC_VERIFY_WIDGET" -> StringValueModel::class.java
            "CARD_CHECKBOX" -> BooleanValueModel::class.java
            "MEDIA_UPLOAD_WIDGET" -> MediaUploadFieldData::class.java
            "SEARCHABLE_LIST" -> ListValueModel::class.java
            else -> null
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): TypedModel? {
        // With no try block, a missing "componentType" field makes this throw to the Gson caller
        // instead of returning null.
        val componentType = json.asJsonObject.get("componentType").asString
        val componentModelType = resolveComponentType(componentType)
        // A null from the lookup defers to the parent adapter's deserialize.
        return if (componentModelType != null) {
            context.deserialize(json, componentModelType)
        } else super.deserialize(json, typeOfT, context)
    }

    override fun serialize(
        src: TypedModel,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // Looks up src.type, a different source than the "componentType" JSON key that deserialize
        // reads.
        val componentModelType = resolveComponentType(src.type)
        return if (componentModelType != null) {
            context.serialize(src, componentModelType)
        } else super.serialize(src, typeOfSrc, context)
    }
}
