/*
 * Gson adapter that maps StepDto to three concrete classes, keyed by the "step" string:
 * EMAIL_VERIFICATION gives PlainStepDto, ACCOUNT_OPENING_CHARGES gives AccountOpeningStepDto and
 * KYC gives KycStepDto. Both directions compare that same string against the StepType codes, so
 * reading and writing share one key. A step with no matching code becomes null. The context then
 * maps the fields of the chosen class.
 */
package com.valdano.veldevia.core.network.onboarding

import accountopening.dto.AccountOpeningStepDto
import accountopening.dto.KycStepDto
import accountopening.dto.PlainStepDto
import accountopening.dto.StepDto
import accountopening.dto.StepType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class StepsAdapter : JsonSerializer<StepDto>, JsonDeserializer<StepDto> {

    // The "step" field selects the concrete step type
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): StepDto? {
        // Stays null when "step" is absent or equals none of the three codes.
        var step: StepDto? = null
        // The match is an exact string comparison against each StepType code.
        when(json?.asJsonObject?.get("step")?.asString) {
            StepType.EMAIL_VERIFICATION.code -> {
                step = context?.deserialize(json, PlainStepDto::class.java)
            }

            StepType.ACCOUNT_OPENING_CHARGES.code -> {
                step = context?.deserialize(json, AccountOpeningStepDto::class.java)
            }

            StepType.KYC.code -> {
                step = context?.deserialize(json, KycStepDto::class.java)
            }
        }
        return step
    }

    override fun serialize(
        src: StepDto?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // src.step is read from the object itself. For example, a step equal to StepType.KYC.code
        // is written as KycStepDto, and an unknown step or null src gives null.
        return when (src?.step) {
            StepType.EMAIL_VERIFICATION.code -> {
                context?.serialize(src, PlainStepDto::class.java)
            }

            StepType.ACCOUNT_OPENING_CHARGES.code -> {
                context?.serialize(src, AccountOpeningStepDto::class.java)
            }

            StepType.KYC.code -> {
                context?.serialize(src, KycStepDto::class.java)
            }

            else -> {
                null
            }
        }
    }

    companion object {

    }
}
