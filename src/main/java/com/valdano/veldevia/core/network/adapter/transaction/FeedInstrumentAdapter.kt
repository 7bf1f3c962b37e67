/*
 * Converts payment instruments to and from JSON by their mode. Reading turns the instrumentMode
 * code into an InstrumentMode with fromCode. It then hands the element to the context as
 * UpiAppInstrument, VpaInstrument or NetBankingInstrument for INTENT, COLLECT or NET_BANKING.
 * Writing picks the same class from the object's mode property. Any other mode gives null in both
 * directions rather than an error, while a missing instrumentMode field throws JsonParseException.
 */
package com.valdano.veldevia.core.network.adapter.transaction

import app.payment.instrument.InstrumentMode
import app.payment.instrument.NetBankingInstrument
import app.payment.instrument.PaymentInstrument
import app.payment.instrument.UpiAppInstrument
import app.payment.instrument.VpaInstrument
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class FeedInstrumentAdapter : JsonDeserializer<PaymentInstrument>,
    JsonSerializer<PaymentInstrument> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentInstrument? {
        // A null element reaches the throwing branch. An element that is not a JSON object throws
        // IllegalStateException from asJsonObject.
        val jsonObject = json?.asJsonObject


        return when {
            jsonObject?.get("instrumentMode") != null -> {

                val instrumentMode = InstrumentMode.Companion.fromCode(jsonObject.get("instrumentMode").asString)

                // A mode other than the three listed returns null rather than throwing, so the
                // caller gets a null instrument for that code. A null context also gives null in
                // every branch.
                when(instrumentMode) {
                    InstrumentMode.INTENT -> {
                        context?.deserialize(json, UpiAppInstrument::class.java)

                    }
                    InstrumentMode.COLLECT -> {
                        context?.deserialize(json, VpaInstrument::class.java)

                    }
                    InstrumentMode.NET_BANKING -> {
                        context?.deserialize(json, NetBankingInstrument::class.java)

                    }
                    else -> null
                }
            }
            else -> {
                throw JsonParseException("Field type was null in instrumentMode")
            }
        }
    }

    fun serializeInstrument(
        src: PaymentInstrument,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {

        // The class passed to the context comes only from src.mode, not from typeOfSrc or the
        // runtime class. An object whose mode names another class is written through that class's
        // mapping.
        return when(src.mode) {
            InstrumentMode.INTENT -> {
                context?.serialize(src, UpiAppInstrument::class.java)
            }
            InstrumentMode.COLLECT -> {
                context?.serialize(src, VpaInstrument::class.java)
            }
            InstrumentMode.NET_BANKING -> {
                context?.serialize(src, NetBankingInstrument::class.java)
            }
            else -> null
        }

    }

    override fun serialize(
        src: PaymentInstrument?,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The !! throws NullPointerException for a null instrument, because serializeInstrument
        // accepts only a non-null value.
        return serializeInstrument(src!!, typeOfSrc, context)
    }
}
