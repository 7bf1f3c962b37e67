/*
 * Gson adapter for Template that picks the concrete class from the templateId string. The three
 * TemplateVariant names map to their own classes in both directions. Any other id is kept as raw
 * JSON text inside a SerialisedTemplate when read, and is parsed back from that text when written.
 */
package com.valdano.galvoza.core.serialize.gson

import app.template.Template
import app.template.TemplateVariant
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CRMTemplateSerializationAdapter : SerializationAdapterProvider<Template>() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): Template {
        val jsonObject = json?.asJsonObject

        // Only a null json or an absent templateId field throws here.
        val typeToken = jsonObject?.get("templateId") ?: throw JsonParseException("Field templateId was null in CRMTemplateAdapter")

        // Example: templateId "TITLE_MESSAGE_IMAGE" selects TitleMessageImageTemplate, while an id
        // outside the three names keeps the whole object's JSON text together with that id.
        return when (typeToken.asString) {

            TemplateVariant.ICON_TITLE_SUBTITLE.name -> {
                // Passing the concrete class rather than Template keeps Gson from calling back
                // into this adapter, which is registered for the exact Template type.
                context.deserialize<Template>(
                    json,
                    Template.IconTitleSubtitleTemplate::class.java
                )
            }
            TemplateVariant.TITLE_MESSAGE_IMAGE.name -> {
                context.deserialize<Template>(
                    json,
                    Template.TitleMessageImageTemplate::class.java
                )
            }
            TemplateVariant.ICON_TITLE_SUBTITLE_META.name -> {
                context.deserialize<Template>(
                    json,
                    Template.IconTitleSubtitleMetaTemplate::class.java
                )
            }
            else -> Template.SerialisedTemplate(json.toString(), typeToken.asString)
        }
    }

    override fun serialize(
        src: Template?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        return when (src?.templateId) {
            TemplateVariant.ICON_TITLE_SUBTITLE.name -> {
                context.serialize(src, Template.IconTitleSubtitleTemplate::class.java)
            }
            TemplateVariant.TITLE_MESSAGE_IMAGE.name -> {
                context.serialize(src, Template.TitleMessageImageTemplate::class.java)
            }
            TemplateVariant.ICON_TITLE_SUBTITLE_META.name -> {
                context.serialize(src, Template.IconTitleSubtitleMetaTemplate::class.java)
            }
            else -> {
                // Any src whose templateId is not one of the three names must be a
                // SerialisedTemplate; its stored text becomes the output element instead of being
                // serialized field by field.
                JsonParser().parse((src as Template.SerialisedTemplate).serialisedTemplate)
            }
        }
    }
}
