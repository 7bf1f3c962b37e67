/*
 * Gson adapter that maps the abstract PaymentService to SponsorPayment or OnboardingPayment in
 * both directions. Reading picks the class from the JSON object's "name" string, compared with
 * each PaymentServiceType's apiName. Writing picks the class from the object's serviceType. Both
 * directions pass the concrete class to the Gson context, which then maps the fields.
 */
package com.valdano.veldevia.core.network.model.fundsin.vpa

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import payment.OnboardingPayment
import payment.PaymentService
import payment.PaymentServiceType
import payment.SponsorPayment

class ServiceContextAdapter : JsonSerializer<PaymentService>, JsonDeserializer<PaymentService> {

    // The "name" field selects the concrete payment service type
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentService? {
        // Stays null when "name" is missing or matches neither apiName, so unknown services read
        // as null instead of throwing.
        var service: PaymentService? = null
        when(json?.asJsonObject?.get("name")?.asString) {
            PaymentServiceType.SPONSOR.apiName -> {
                // Passing the concrete class makes the context map fields by SponsorPayment's own
                // type rather than the abstract base.
                service = context?.deserialize(json, SponsorPayment::class.java)
            }

            PaymentServiceType.USER_ONBOARDING.apiName -> {
                service = context?.deserialize(json, OnboardingPayment::class.java)
            }
        }
        return service
    }

    override fun serialize(
        src: PaymentService?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null src or an unlisted serviceType returns null. For example, a SPONSOR service is
        // written with SponsorPayment's fields.
        return when (src?.serviceType) {
            PaymentServiceType.SPONSOR -> {
                context?.serialize(src, SponsorPayment::class.java)
            }

            PaymentServiceType.USER_ONBOARDING -> {
                context?.serialize(src, OnboardingPayment::class.java)
            }

            else -> {
                null
            }
        }
    }

}
