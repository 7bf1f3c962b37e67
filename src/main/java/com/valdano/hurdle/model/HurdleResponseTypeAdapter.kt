package com.valdano.hurdle.model

import app.hurdle4.AcknowledgementHurdleResponse
import app.hurdle4.ExternallyEvaluatedHurdleResponse
import app.hurdle4.MpinHurdleResponse
import app.hurdle4.NavigateHurdleResponse
import app.hurdle4.OtpHurdleResponse
import app.hurdle4.RecordBase
import app.hurdle4.SessionHurdleResponse
import app.hurdle4.SmsHurdleResponse
import app.hurdle4.UnDefinedHurdleResponse
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson adapter for hurdle records: "hurdleType" picks the record class; a type this app does not
 * know reads as UnDefinedHurdleResponse. A record read here has no orchestrator yet.
 */
class HurdleResponseTypeAdapter : JsonDeserializer<RecordBase>, JsonSerializer<RecordBase> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): RecordBase {
        val hurdleType = json.asJsonObject.get("hurdleType")?.takeIf { !it.isJsonNull }?.asString
        val recordClass = when (hurdleType) {
            "OTP" -> OtpHurdleResponse::class.java
            "NAVIGATE" -> NavigateHurdleResponse::class.java
            "EXTERNALLY_EVALUATED" -> ExternallyEvaluatedHurdleResponse::class.java
            "MPIN" -> MpinHurdleResponse::class.java
            "SESSION" -> SessionHurdleResponse::class.java
            "SMS" -> SmsHurdleResponse::class.java
            "ACKNOWLEDGEMENT" -> AcknowledgementHurdleResponse::class.java
            else -> return UnDefinedHurdleResponse()
        }
        val record: RecordBase = context.deserialize(json, recordClass)
        record.orchestrator = ""
        return record
    }

    override fun serialize(src: RecordBase, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement =
        context.serialize(src, src.javaClass)
}
