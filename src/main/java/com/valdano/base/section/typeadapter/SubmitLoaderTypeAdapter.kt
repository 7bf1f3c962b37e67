package com.valdano.base.section.typeadapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.valdano.base.section.model.SectionHeader
import java.lang.reflect.Type

/**
 * Gson adapter for a section's submit loader: the JSON "type" picks the loader class, and
 * subclasses add types through resolveSubmitLoaderType.
 */
open class SubmitLoaderTypeAdapter : JsonDeserializer<SectionHeader> {
    private val plain = Gson()

    /** The plain header for every loader type; a subclass names its own. */
    open fun resolveSubmitLoaderType(loaderType: String?): Type = SectionHeader::class.java

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SectionHeader? {
        val type = resolveSubmitLoaderType(json.asJsonObject["type"]?.asString)
        // The context would hand the plain header back to this adapter, so it is read directly.
        return if (type == SectionHeader::class.java) plain.fromJson(json, SectionHeader::class.java)
        else context.deserialize(json, type)
    }
}
