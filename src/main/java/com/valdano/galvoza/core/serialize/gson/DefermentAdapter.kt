/*
 * Gson adapter for RetryStrategy that chooses the concrete retry class from the string in the type
 * field. Reading and writing use the same RetryType mapping. Any unlisted type falls back to
 * UnknownRetry instead of failing.
 */
package com.valdano.galvoza.core.serialize.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import retry.policy.FixedDelayRetry
import retry.policy.FixedTimeRetry
import retry.policy.NoneRetry
import retry.policy.RetryStrategy
import retry.policy.RetryType
import retry.policy.UnknownRetry

/**
 * Adapter for the retry strategy, picks the concrete class based on the type field
 * */
class DefermentAdapter : SerializationAdapterProvider<RetryStrategy>() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): RetryStrategy {
        val jsonObject = json?.asJsonObject

        // Only a null json or an absent type field throws; an unrecognised value still
        // deserializes.
        val typeToken =
            jsonObject?.get("type") ?: throw JsonParseException("Field type was null in DefermentAdapter")

        // Example: {"type":"FIXED_DELAY"} becomes FixedDelayRetry, and any type string outside the
        // three enum names becomes UnknownRetry.
        return when (typeToken.asString) {
            RetryType.NONE.name -> context.deserialize<RetryStrategy>(json, NoneRetry::class.java)
            RetryType.FIXED_DELAY.name -> context.deserialize<RetryStrategy>(
                json,
                FixedDelayRetry::class.java
            )

            RetryType.FIXED_TIME.name -> context.deserialize<RetryStrategy>(
                json,
                FixedTimeRetry::class.java
            )

            else -> context.deserialize<RetryStrategy>(json, UnknownRetry::class.java)
        }
    }

    override fun serialize(
        src: RetryStrategy?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        // A null src has a null type, matches no name, and is handed to the UnknownRetry branch.
        return when (src?.type) {
            RetryType.NONE.name -> context.serialize(src, NoneRetry::class.java)
            RetryType.FIXED_DELAY.name -> context.serialize(src, FixedDelayRetry::class.java)
            RetryType.FIXED_TIME.name -> context.serialize(src, FixedTimeRetry::class.java)
            else -> {
                context.serialize(src, UnknownRetry::class.java)
            }
        }
    }
}
