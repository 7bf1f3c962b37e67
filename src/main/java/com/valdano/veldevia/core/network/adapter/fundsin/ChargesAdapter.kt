/*
 * Lets Gson handle the abstract Charges type by reading the chargesType discriminator and
 * re-entering the Gson context with either FixedAmountCharges or FixedPercentageCharges. Reading
 * converts the string through ChargesType.fromType. Writing switches on the object's chargesType
 * value directly.
 */
package com.valdano.veldevia.core.network.adapter.fundsin

import charges.Charges
import charges.ChargesType
import charges.FixedAmountCharges
import charges.FixedPercentageCharges
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ChargesAdapter: JsonDeserializer<Charges>, JsonSerializer<Charges> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Charges? {
        val jsonObject = json?.asJsonObject
        // Throws when json is null or has no chargesType member, so a payload without that member
        // never turns into a Charges object.
        jsonObject?.get("chargesType")?:
            throw JsonParseException("Field type was null in chargesType")
        val type = jsonObject["chargesType"].asString
        return when(ChargesType.fromType(type)){
            ChargesType.FIXED_AMOUNT -> context?.deserialize(json, FixedAmountCharges::class.java)
            ChargesType.FIXED_PERCENTAGE -> context?.deserialize(
                json,
                FixedPercentageCharges::class.java
            )
            else-> null
        }
    }

    override fun serialize(
        src: Charges,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        // No string lookup happens here. An object whose chargesType is neither fixed kind
        // produces null instead of a JSON tree.
        return when(src.chargesType){
            ChargesType.FIXED_AMOUNT -> context?.serialize(src, FixedAmountCharges::class.java)
            ChargesType.FIXED_PERCENTAGE -> context?.serialize(src, FixedPercentageCharges::class.java)
            else-> null
        }
    }

}
