/*
 * Works like the payee adapter, but for payers. The "type" string, resolved with
 * PayerType.fromValue, selects UserPayer, VpaPayer or MerchantPayer, and the context then reads or
 * writes the JSON as that class. Unmatched types and a null context both give null rather than an
 * exception.
 */
package com.valdano.veldevia.core.network.adapter.payments

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import payment.payer.MerchantPayer
import payment.payer.Payer
import payment.payer.PayerType
import payment.payer.UserPayer
import payment.payer.VpaPayer

class PayerAdapter : JsonDeserializer<Payer>, JsonSerializer<Payer> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Payer? {
        val jsonObject: JsonObject? = json?.asJsonObject
        // Check for null
        if (jsonObject?.get("type") == null) {
            throw JsonParseException("Field type was null in type")
        }

        val field: String = jsonObject.get("type").asString
        val type: PayerType = PayerType.fromValue(field)

        return when(type) {
            PayerType.USER -> context?.deserialize<UserPayer>(json, UserPayer::class.java)
            PayerType.VPA -> context?.deserialize<VpaPayer>(json, VpaPayer::class.java)
            PayerType.MERCHANT -> context?.deserialize<MerchantPayer>(json, MerchantPayer::class.java)
            else -> null
        }
    }

    override fun serialize(
        src: Payer,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // Serialization reads src.type, so an object is written with the fields of whichever class
        // its type string names.
        return when(PayerType.fromValue(src.type)) {
            PayerType.USER -> context?.serialize(src, UserPayer::class.java)
            PayerType.VPA -> context?.serialize(src, VpaPayer::class.java)
            PayerType.MERCHANT -> context?.serialize(src, MerchantPayer::class.java)
            else -> null
        }
    }
}
