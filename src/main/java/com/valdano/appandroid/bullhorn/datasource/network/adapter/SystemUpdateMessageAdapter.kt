/*
 * A Gson adapter for SystemUpdateMessage that chooses between the topic-subscribed and
 * topic-unsubscribed subclasses by their type string. The context does the conversion with the
 * chosen concrete class. An UNKNOWN type becomes null in both directions, and a missing "type"
 * field on input throws.
 */
package com.valdano.appandroid.bullhorn.datasource.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.appandroid.bullhorn.datasource.network.model.system.SystemUpdateMessage
import com.valdano.appandroid.bullhorn.datasource.network.model.system.TopicSubscribedSystemUpdateMessage
import com.valdano.appandroid.bullhorn.datasource.network.model.system.TopicUnsubscribedSystemUpdateMessage
import com.valdano.appandroid.bullhorn.datasource.network.model.system.enums.SystemUpdateType
import com.valdano.bullhorn.api.datasource.network.adapter.SerializationAdapterProvider
import java.lang.reflect.Type

class SystemUpdateMessageAdapter : SerializationAdapterProvider<SystemUpdateMessage>() {

    override fun serialize(
        src: SystemUpdateMessage?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        // The type is read from the message object, so null src goes to SystemUpdateType.from as
        // null.
        return when (SystemUpdateType.from(src?.type)) {
            SystemUpdateType.TOPIC_SUBSCRIBED -> context.serialize(src, TopicSubscribedSystemUpdateMessage::class.java)
            SystemUpdateType.TOPIC_UNSUBSCRIBED -> context.serialize(
                src,
                TopicUnsubscribedSystemUpdateMessage::class.java
            )
            // An unrecognised update type produces no JSON element.
            SystemUpdateType.UNKNOWN -> null
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SystemUpdateMessage? {
        // Parsing needs the element to be a JSON object, and asJsonObject throws otherwise.
        json?.asJsonObject?.get("type")?.let {
            return when (SystemUpdateType.from(it.asString)) {
                SystemUpdateType.TOPIC_SUBSCRIBED -> context.deserialize(json, TopicSubscribedSystemUpdateMessage::class.java)
                SystemUpdateType.TOPIC_UNSUBSCRIBED -> context.deserialize(json, TopicUnsubscribedSystemUpdateMessage::class.java)
                // An unrecognised type value is returned as null rather than rejected, unlike a
                // missing key.
                SystemUpdateType.UNKNOWN -> null
            }
        }
        // This line is reached only when json is null or the "type" key is absent.
        throw JsonParseException("Field type was null in SystemUpdateMessageAdapter")
    }



}
