/*
 * Gson adapter that maps benefit JSON to a concrete BenefitBase subclass by its "type" string.
 * "OPEN_VIEW_BENEFITS" reads as BenefitItem, "VALIDATION_ACTION" reads as ValidationBenefit, and
 * anything else reads as ProfileItemPlain. Writing only handles the first two types, so items of
 * any other type read in as ProfileItemPlain come back out as null. Parsing errors of any kind are
 * swallowed and give null.
 */
package com.valdano.base.section.typeadapter

import app.benefits.model.BenefitBase
import app.benefits.model.BenefitItem
import app.benefits.model.ValidationBenefit
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.profile2.ProfileItemPlain

open class SectionActionMetaDataTypeAdapter : JsonSerializer<BenefitBase>, JsonDeserializer<BenefitBase> {


    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BenefitBase? {

        var action: BenefitBase? = null

        try {
            val jsonObject = json.asJsonObject

            // A missing "type" key or a non-object element throws here, so the caught result is
            // null.
            val type = jsonObject["type"].asString
            // The nested if makes ProfileItemPlain the fallback class for every unrecognised or
            // differently cased type string.
            action = context.deserialize(json,
                    if (type == "OPEN_VIEW_BENEFITS") BenefitItem::class.java else {
                        if (type == "VALIDATION_ACTION") ValidationBenefit::class.java
                        else ProfileItemPlain::class.java
                    })
        } catch (e: Exception) {
            // Ignore, Parsing Failed
        }

        return action
    }

    open fun toJsonElement(src: BenefitBase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        var JSONobject: JsonElement? = null

        // Type strings are compared exactly; the else branch gives null, and this adapter's
        // serialize returns it unchanged.
        when (src.type) {
            "OPEN_VIEW_BENEFITS" -> JSONobject = context.serialize(src, BenefitItem::class.java)
            "VALIDATION_ACTION" -> JSONobject = context.serialize(src, ValidationBenefit::class.java)
            else -> JSONobject = null
        }

        return JSONobject

    }

    /**
     * Routes through the open toJsonElement so subclasses can add more types to the output.
     */
    override fun serialize(src: BenefitBase, type: Type, context: JsonSerializationContext): JsonElement? {
        return toJsonElement(src, type, context)
    }
}
