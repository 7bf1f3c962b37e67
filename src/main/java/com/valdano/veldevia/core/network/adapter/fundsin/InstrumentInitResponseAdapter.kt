/*
 * Turns instrumentMode into the concrete init-response class for both reading and writing, with
 * four response classes. Reading runs the raw JSON string through fromMode, and writing uses the
 * object's own instrumentMode field. IMPS has no branch in either method, so an IMPS init response
 * reads and writes as null.
 */
package com.valdano.veldevia.core.network.adapter.fundsin

import app.payment2.PaymentMode
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import init.ExistingCollectInitResponse
import init.InstrumentInitResponse
import init.IntentInitResponse
import init.NetBankingInitResponse
import init.NewCollectInitResponse

class InstrumentInitResponseAdapter: JsonDeserializer<InstrumentInitResponse>, JsonSerializer<InstrumentInitResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): InstrumentInitResponse? {
        val jsonObject = json?.asJsonObject
        // Throws when json is null or lacks instrumentMode. Gson's JsonNull is not a Kotlin null,
        // so an explicit null value gets past this check.
        jsonObject?.get("instrumentMode")?:
            throw JsonParseException("Field type was null in instrumentMode")
        val instrumentMode = jsonObject["instrumentMode"].asString
        return when(PaymentMode.fromMode(instrumentMode)){
            PaymentMode.INTENT -> context?.deserialize(json, IntentInitResponse::class.java)
            PaymentMode.NEW_COLLECT -> context?.deserialize(json, NewCollectInitResponse::class.java)
            PaymentMode.NET_BANKING -> context?.deserialize(json, NetBankingInitResponse::class.java)
            PaymentMode.EXISTING_COLLECT -> context?.deserialize(json, ExistingCollectInitResponse::class.java)
            else -> null
        }
    }

    /**
     * Both src and typeOfSrc are nullable here. A null src makes the when subject null and falls
     * to the else branch.
     */
    override fun serialize(
        src: InstrumentInitResponse?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return when(src?.instrumentMode){
            // The class argument tells the context which type to serialize src as, so the concrete
            // subclass's fields are written rather than only those of InstrumentInitResponse.
            PaymentMode.INTENT -> context?.serialize(src, IntentInitResponse::class.java)
            PaymentMode.NEW_COLLECT -> context?.serialize(src, NewCollectInitResponse::class.java)
            PaymentMode.NET_BANKING -> context?.serialize(src, NetBankingInitResponse::class.java)
            PaymentMode.EXISTING_COLLECT -> context?.serialize(src, ExistingCollectInitResponse::class.java)
            else-> null
        }
    }

}
