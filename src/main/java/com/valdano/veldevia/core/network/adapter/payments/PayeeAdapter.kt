/*
 * Picks the concrete Payee subtype for Gson from a "type" string. Deserialize reads the string
 * from the JSON and resolves it with PayeeType.fromType. Serialize resolves the object's own type
 * field through the same function. Both then pass the work to the context with UserPayee, VpaPayee
 * or MerchantPayee. Any other PayeeType value, or a missing context, yields null instead of
 * throwing.
 */
package com.valdano.veldevia.core.network.adapter.payments

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import payee.MerchantPayee
import payee.Payee
import payee.PayeeType
import payee.UserPayee
import payee.VpaPayee

class PayeeAdapter : JsonDeserializer<Payee>, JsonSerializer<Payee> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Payee? {
        val jsonObject = json?.asJsonObject
        // A null input or an absent "type" key throws JsonParseException. A key that is present
        // with JSON null passes this check as a JsonNull element.
        if (jsonObject?.get("type") == null) {
            throw JsonParseException("Field type was null in type")
        }

        // Deserializes the "type" attribute which is used as the discriminator
        val field: String = jsonObject.get("type").asString
        val type: PayeeType = PayeeType.fromType(field)

        // Returns the required class based on the value of discriminator
        return when (type) {
            PayeeType.USER -> context?.deserialize<UserPayee>(json, UserPayee::class.java)
            PayeeType.VPA -> context?.deserialize<VpaPayee>(json, VpaPayee::class.java)
            PayeeType.MERCHANT -> context?.deserialize<MerchantPayee>(json, MerchantPayee::class.java)
            else -> null
        }
    }

    override fun serialize(
        src: Payee,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The subtype comes from the string src.type, not from the object's runtime class, so the
        // type string decides which class's fields are written.
        return when (PayeeType.fromType(src.type)) {
            PayeeType.USER -> context?.serialize(src, UserPayee::class.java)
            PayeeType.VPA -> context?.serialize(src, VpaPayee::class.java)
            PayeeType.MERCHANT -> context?.serialize(src, MerchantPayee::class.java)
            else -> null
        }
    }
}
