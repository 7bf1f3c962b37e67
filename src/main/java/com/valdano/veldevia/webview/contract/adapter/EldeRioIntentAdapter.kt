/*
 * Gson adapter that routes bridge intents to per-intent handlers keyed by their "intent" string.
 * Both directions look up handlerMap with that key and delegate to the pair's first element,
 * passing its second element along. An unknown intent yields null, and a missing intent throws
 * JsonParseException.
 */
package com.valdano.veldevia.webview.contract.adapter

import app.bridge.BaseBridgeIntent
import app.webview.BridgeHandlerRegistry
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EldeRioIntentAdapter(private val handlerManager: BridgeHandlerRegistry) :
    JsonDeserializer<BaseBridgeIntent?>, JsonSerializer<BaseBridgeIntent?> {

    override fun serialize(
        src: BaseBridgeIntent?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        val intent =
            src?.intent ?: throw JsonParseException("Field intent was null in bridge request")

        // A key with no registered handler makes handlerPair null, so serialize returns null.
        val handlerPair = handlerManager.handlerMap[intent]
        @Suppress("UNCHECKED_CAST")
        return handlerPair?.first?.serialize(
            handlerPair.second,
            context,
            src
        )
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BaseBridgeIntent? {
        // The concrete type is not known yet, so the raw "intent" field is read first; Gson's
        // asJsonObject throws if json is not a JSON object.
        val intent =
            json?.asJsonObject?.get("intent")?.asString ?: throw JsonParseException("Field intent was null in bridge request")
        val handlerPair = handlerManager.handlerMap[intent]
        @Suppress("UNCHECKED_CAST")
        return handlerPair?.first?.deserialize(
            handlerPair.second,
            context,
            json
        )
    }
}
