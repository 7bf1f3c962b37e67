/*
 * Picks the PaymentSdkResponse subclass from the paymentSdk field. B2B_PG data becomes
 * JsonPaymentSdkResponse, and CLIENT data becomes ClientPaymentSdkResponse. Deserialize reads the
 * string from JSON, while serialize reads the object's sdk property.
 */
package com.valdano.veldevia.core.network.adapter.fundsin

import app.payment2.PaymentSdk
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import payment.response.ClientPaymentSdkResponse
import payment.response.JsonPaymentSdkResponse
import payment.response.PaymentSdkResponse

class PaymentSdkResponseAdapter: JsonDeserializer<PaymentSdkResponse>, JsonSerializer<PaymentSdkResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentSdkResponse? {
        val jsonObject = json?.asJsonObject
        jsonObject?.get("paymentSdk")?:
            throw JsonParseException("Field type was null in paymentSdk")
        val paymentSdk = jsonObject["paymentSdk"].asString
        // With no else branch, this when must cover every value fromSdk returns. Adding a
        // PaymentSdk constant fails to compile here until it gets a branch, and UNKNOWN yields
        // null.
        return when(PaymentSdk.fromSdk(paymentSdk)){
            PaymentSdk.B2B_PG -> context?.deserialize(json, JsonPaymentSdkResponse::class.java)
            PaymentSdk.CLIENT -> context?.deserialize(json, ClientPaymentSdkResponse::class.java)
            PaymentSdk.UNKNOWN -> null
        }
    }

    override fun serialize(
        src: PaymentSdkResponse?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // An else branch is needed here because src, and so src?.sdk, may be null. Both null and
        // UNKNOWN produce null.
        return when(src?.sdk){
            PaymentSdk.B2B_PG -> context?.serialize(src, JsonPaymentSdkResponse::class.java)
            PaymentSdk.CLIENT -> context?.serialize(src, ClientPaymentSdkResponse::class.java)
            else -> null
        }
    }

}
