/*
 * Gson adapter that turns section actions into one of several ActionBase subclasses chosen by the
 * JSON "type" string. Deserialization maps fourteen known types to classes, and both
 * "MOVE_TO_SECTION" and "SECTION_REFRESH" share FormAction. Any other type falls back to
 * ProfileItemPlain. Serialization repeats the same fourteen mappings in its own when table, so a
 * new type must be added to both tables to read and write the same way. Failures while reading are
 * swallowed and give null.
 */
package com.valdano.base.section.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.profile2.ActionBase
import app.profile2.ClearUpToAction
import app.profile2.FieldsAction
import app.profile2.FormAction
import app.profile2.ObjectAction
import app.profile2.OtpVerifyAction
import app.profile2.PayloadAction
import app.profile2.ProfileItemBase
import app.profile2.ProfileItemEntry
import app.profile2.ProfileItemPlain
import app.profile2.RedirectionAction
import app.profile2.SubmitLoaderAction
import app.profile2.ValidationAction
import app.profile2.WebPageAction
import app.section.model.DialogSection

open class SectionActionTypeAdapter : JsonSerializer<ActionBase>, JsonDeserializer<ActionBase> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ActionBase? {

        var action: ActionBase? = null

        try {
            // Default class used when the type string matches no branch below, for example
            // "UNKNOWN" or a different case.
            var clazz: Class<*> = ProfileItemPlain::class.java
            // A non-object element or a missing "type" key throws here, and the catch returns
            // null.
            val type = json.asJsonObject["type"].asString
            when (type) {
                "SUBMIT" -> clazz = SubmitLoaderAction::class.java
                "MOVE_TO_SECTION",
                "SECTION_REFRESH" -> clazz = FormAction::class.java
                "OPEN_FAQ" -> clazz = WebPageAction::class.java
                "MOVE_TO_PRE_SDK_SCREEN_ACTION" -> clazz = ProfileItemBase::class.java
                "MOVE_TO_SECTION_AND_CLEAR_BACK_STACK" -> clazz =
                    ClearUpToAction::class.java
                "UPDATE_FIELDS_ACTION" -> clazz = FieldsAction::class.java
                "TERMINAL_ACTION" -> clazz = ObjectAction::class.java
                "MOVE_TO_INIT" -> clazz = ProfileItemEntry::class.java
                "OTP_HURDLE_V2" -> clazz = OtpVerifyAction::class.java
                "REDIRECTION_HURDLE" -> clazz = RedirectionAction::class.java
                "VALIDATION_ACTION" -> clazz = ValidationAction::class.java
                "OPEN_DIALOG" -> clazz = DialogSection::class.java
                "OPEN_POPUP" -> clazz = PayloadAction::class.java
            }

            // The whole element, including "type", is handed to Gson as the chosen class; an error
            // inside that nested parse is also caught.
            action = context.deserialize(json, clazz)

        } catch (e: Exception) {
            // Ignore, Parsing Failed
        }

        return action
    }

    /**
     * Open so subclasses can extend the output; types outside the table return null.
     */
    open fun toJsonElement(src: ActionBase, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        var JSONobject: JsonElement? = null

        // There is no else branch, so a ProfileItemPlain read from an unknown type serializes to
        // null. Example: "SECTION_REFRESH" writes through FormAction, matching how it was read.
        when (src.getType()) {
            "SUBMIT" -> JSONobject = context.serialize(src, SubmitLoaderAction::class.java)
            "MOVE_TO_SECTION",
            "SECTION_REFRESH" -> JSONobject = context.serialize(src, FormAction::class.java)
            "OPEN_FAQ" -> JSONobject = context.serialize(src, WebPageAction::class.java)
            "MOVE_TO_PRE_SDK_SCREEN_ACTION" -> JSONobject = context.serialize(src, ProfileItemBase::class.java)
            "MOVE_TO_SECTION_AND_CLEAR_BACK_STACK" -> JSONobject =
                context.serialize(src, ClearUpToAction::class.java)
            "UPDATE_FIELDS_ACTION" -> JSONobject = context.serialize(src, FieldsAction::class.java)
            "TERMINAL_ACTION" -> JSONobject = context.serialize(src, ObjectAction::class.java)
            "MOVE_TO_INIT" -> JSONobject = context.serialize(src, ProfileItemEntry::class.java)
            "OTP_HURDLE_V2" -> JSONobject = context.serialize(src, OtpVerifyAction::class.java)
            "REDIRECTION_HURDLE" -> JSONobject = context.serialize(src, RedirectionAction::class.java)
            "VALIDATION_ACTION" -> JSONobject = context.serialize(src, ValidationAction::class.java)
            "OPEN_DIALOG" -> JSONobject = context.serialize(src, DialogSection::class.java)
            "OPEN_POPUP" -> JSONobject = context.serialize(src, PayloadAction::class.java)
        }

        return JSONobject

    }

    /**
     * Gson calls this; the result is exactly whatever toJsonElement returns.
     */
    override fun serialize(src: ActionBase, type: Type, context: JsonSerializationContext): JsonElement? {
        return toJsonElement(src, type, context)
    }
}
