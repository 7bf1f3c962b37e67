/*
 * Gson adapter for SectionField that maps component types to concrete section models, on top of
 * BaseSectionComponentTypeAdapter. Both directions call resolveComponentType: deserialize uses the
 * JSON "type" field, and serialize uses src.type. A match is passed to the context as that class,
 * and no match goes to the parent. Deserialize turns any exception into null, while serialize lets
 * exceptions propagate.
 */
package com.valdano.pv.core.typeadapters

import app.section.style.ButtonSection
import section.model.SectionModelBase
import badge.BadgeSection
import capturewidget.ValueWidgetImage
import app.imagedesc.ImageDescription
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.valdano.base.section.model.SectionField
import com.valdano.base.section.typeadapter.BaseSectionComponentTypeAdapter
import com.valdano.pv.core.widget.audioWidget.AudioWidgetData
import docverify.DocVerifySection
import app.section.image.ImageDetail
import infolist.InfoListSection
import lottie.PageViewModel
import document.upload.DocumentUploadSection
import app.popup.PopupSection
import app.section.ProductListSection
import app.selector.model.SelectorWidgetModel
import summary.ListAdapters
import java.lang.reflect.Type

open class PVSectionComponentTypeAdapter : BaseSectionComponentTypeAdapter() {

    /**
     * Several types share a class. "POPUP_BUTTON" and "POPUP_BUTTON_V2" both give PopupSection,
     * and "DRAW_WIDGET" and "CAMERA_WIDGET" both give ValueWidgetImage. Unlisted types give null.
     */
    private fun resolveComponentType(componentType: String?): Type? {
        return when (componentType) {
            "ALERT_BAR" -> SectionModelBase::class.java
            "SUMMARY_VIEW_WIDGET" -> ListAdapters::class.java
            "PRODUCT_LIST" -> ProductListSection::class.java
            "INFO_LIST_WIDGET" -> InfoListSection::class.java
            "CARD_CHECKBOX" -> ImageDescription::class.java
            "ICON_ACTION_WIDGET" -> ImageDetail::class.java
            "LOTTIE_WIDGET" -> PageViewModel::class.java
            "SEARCHABLE_LIST" -> SelectorWidgetModel::class.java
            "DOC_VERIFY_WIDGET" -> DocVerifySection::class.java
            "BUTTON_WITH_ACTION" -> ButtonSection::class.java
            "MEDIA_UPLOAD_WIDGET" -> DocumentUploadSection::class.java
            "AUDIO_WIDGET" -> AudioWidgetData::class.java
            "CARD_INFO_BADGE" -> BadgeSection::class.java
            "POPUP_BUTTON" -> PopupSection::class.java
            "POPUP_BUTTON_V2" -> PopupSection::class.java

            "DRAW_WIDGET", "CAMERA_WIDGET" -> ValueWidgetImage::class.java

            else -> null
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SectionField? {
        try {
            // A missing "type" field or a non-object element throws here, ending in the null
            // return below.
            val componentType = json.asJsonObject["type"].asString
            val componentModelType = resolveComponentType(componentType)
            return if (componentModelType != null) {
                context.deserialize(json, componentModelType)
            } else super.deserialize(json, typeOfT, context)
        } catch (ignored: Exception) {
        }
        // Reached after any exception, including one raised by the parent adapter or by the
        // context.
        return null
    }

    override fun serialize(
        src: SectionField,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // For example, a src with type "AUDIO_WIDGET" is written as AudioWidgetData. An unlisted
        // type goes to the parent's serialize.
        val componentModelType = resolveComponentType(src.type)
        return if (componentModelType != null) {
            context.serialize(src, componentModelType)
        } else super.serialize(src, typeOfSrc, context)
    }
}
