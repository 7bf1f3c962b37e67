/*
 * Maps the abstract PaymentInstrument to one of five concrete instrument classes based on its
 * instrumentMode, in both directions, by handing the JSON or object back to the Gson context with
 * the chosen class. For example, JSON whose instrumentMode string fromMode maps to NET_BANKING
 * comes back as a BankAccountInstrument. An object with mode NET_BANKING is written through that
 * same class. Supporting a new mode needs a branch in both methods, or it reads and writes as
 * null.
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
import payment.instrument.BankAccountInstrument
import payment.instrument.ImpsInstrument
import payment.instrument.NewCollectInstrument
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument
import payment.instrument.VpaCollectInstrument

class InstrumentAdapter: JsonDeserializer<PaymentInstrument>, JsonSerializer<PaymentInstrument> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentInstrument? {
        val jsonObject = json?.asJsonObject
        // Throws for a null json or an absent instrumentMode member. A value that is present but
        // not a string-like primitive fails on asString below.
        jsonObject?.get("instrumentMode")?:
            throw JsonParseException("Field type was null in instrumentMode")
        val type = jsonObject["instrumentMode"].asString
        // INTENT pairs with the UPI app instrument and EXISTING_COLLECT with the VPA collect one.
        // The pairing in serialize must match this table, or a round trip changes class.
        return when(PaymentMode.fromMode(type)){
            PaymentMode.INTENT -> context?.deserialize(json, UpiAppInstrument::class.java)
            PaymentMode.NEW_COLLECT -> context?.deserialize(json, NewCollectInstrument::class.java)
            PaymentMode.NET_BANKING -> context?.deserialize(json, BankAccountInstrument::class.java)
            PaymentMode.EXISTING_COLLECT -> context?.deserialize(json, VpaCollectInstrument::class.java)
            PaymentMode.IMPS -> context?.deserialize(json, ImpsInstrument::class.java)
            else-> null
        }
    }

    override fun serialize(
        src: PaymentInstrument,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return when(src.instrumentMode){
            PaymentMode.INTENT -> context?.serialize(src, UpiAppInstrument::class.java)
            PaymentMode.NEW_COLLECT -> context?.serialize(src, NewCollectInstrument::class.java)
            PaymentMode.NET_BANKING -> context?.serialize(src, BankAccountInstrument::class.java)
            PaymentMode.EXISTING_COLLECT -> context?.serialize(src, VpaCollectInstrument::class.java)
            PaymentMode.IMPS -> context?.serialize(src, ImpsInstrument::class.java)
            else-> null
        }
    }

}
