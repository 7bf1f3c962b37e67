/*
 * Lets Gson read and write the abstract ConstraintBase type. It picks a concrete class from the
 * constraintType string and hands the work back to the Gson context with that class. Deserialize
 * reads the string from the raw JSON, and serialize reads it from the object. Both map it through
 * SupportedConstraint.fromConstraint, so the two directions agree as long as that lookup does.
 */
package com.valdano.veldevia.core.network.adapter.fundsin

import app.banking.ConstraintBase
import app.payment2.SupportedConstraint
import app.payment2.SupportedPaymentSdks
import app.payment2.SupportedUpiApps
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AppConstraintAdapter: JsonDeserializer<ConstraintBase>, JsonSerializer<ConstraintBase> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConstraintBase? {
        val jsonObject = json?.asJsonObject
        // A null json or a missing constraintType member throws here. A JSON null value passes
        // this check and fails later on asString, and non-object json has already failed on
        // asJsonObject.
        jsonObject?.get("constraintType")?:
            throw JsonParseException("Field type was null in constraintsType")
        val type = jsonObject["constraintType"].asString
        return when(SupportedConstraint.fromConstraint(type)){
            SupportedConstraint.SUPPORTED_PAYMENT_SDKS -> context?.deserialize(
                json,
                SupportedPaymentSdks::class.java
            )
            SupportedConstraint.SUPPORTED_UPI_APPS -> context?.deserialize(json,
                SupportedUpiApps::class.java)
            else-> null
        }
    }

    override fun serialize(
        src: ConstraintBase,
        typeOfSrc: Type,
        context: JsonSerializationContext?
    ): JsonElement? {
        return when(SupportedConstraint.fromConstraint(src.constraintType)){
            SupportedConstraint.SUPPORTED_PAYMENT_SDKS -> context?.serialize(src, SupportedPaymentSdks::class.java)
            SupportedConstraint.SUPPORTED_UPI_APPS -> context?.serialize(src, SupportedUpiApps::class.java)
            else-> null
        }
    }

}
