/*
 * Gson adapter that maps the MetaData hierarchy to one of four auth error classes. deserialize
 * reads the "name" member, converts it with HurdleType.fromType and passes the concrete class to
 * the context. serialize converts the object's type string the same way. A type with no branch
 * yields null in either direction. The two when blocks list the same four types, so a type added
 * to only one of them would read but not write, or the reverse.
 */
package com.valdano.veldevia.core.network.model.hurdle.adapter

import app.auth3.BiometricAuthError
import app.auth3.EmailOtpError
import app.auth3.PinAuthError
import app.auth3.PpiOtpV3Error
import app.hurdle4.MetaData
import app.hurdle5.HurdleType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class HurdleMetaDataAdapter : JsonDeserializer<MetaData>, JsonSerializer<MetaData> {

    // The "name" field selects the concrete hurdle meta data type
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): MetaData? {
        // A payload without a "name" member returns null before fromType is consulted.
        val hurdleName = json.asJsonObject?.get("name") ?: return null
        val name = HurdleType.fromType(hurdleName.asString)
        // Left null for any HurdleType outside the four branches, including whatever fromType
        // returns for an unlisted string.
        var metaData: MetaData? = null
        when (name) {
            HurdleType.PPI_OTP_V3 -> {
                metaData = context.deserialize(json, PpiOtpV3Error::class.java)
            }

            HurdleType.EMAIL_OTP -> {
                metaData = context.deserialize(json, EmailOtpError::class.java)

            }

            HurdleType.PIN -> {
                metaData = context.deserialize(json, PinAuthError::class.java)
            }

            HurdleType.BIOMETRIC -> {
                metaData = context.deserialize(json, BiometricAuthError::class.java)
            }

            else -> {
            }
        }
        return metaData
    }


    override fun serialize(src: MetaData?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // A null src or null type short-circuits to null without calling fromType. A type string
        // that fromType maps to PIN is written with PinAuthError's fields.
        return src?.type?.let { hurdleName ->
            when (HurdleType.fromType(hurdleName)) {
                HurdleType.PPI_OTP_V3 -> {
                    context?.serialize(src, PpiOtpV3Error::class.java)
                }

                HurdleType.EMAIL_OTP -> {
                    context?.serialize(src, EmailOtpError::class.java)

                }

                HurdleType.PIN -> {
                    context?.serialize(src, PinAuthError::class.java)
                }

                HurdleType.BIOMETRIC -> {
                    context?.serialize(src, BiometricAuthError::class.java)
                }

                else -> {
                    null
                }
            }
        }
    }

}
