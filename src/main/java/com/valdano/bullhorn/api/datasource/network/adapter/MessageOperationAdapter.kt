/*
 * Gson adapter that chooses the concrete MessageOperation subclass from the "operation" string in
 * the JSON and from the type property when writing. Both directions map the text through
 * MessageOperationType.from and then hand the work to the Gson context with the matching subclass.
 * A missing or unrecognised operation value becomes UnknownMessageOperation instead of failing.
 * Only a null element or an absent "operation" key throws.
 */
package com.valdano.bullhorn.api.datasource.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageOperationType
import com.valdano.bullhorn.api.datasource.network.model.message.operation.CreateMessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.operation.DeleteMessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.operation.UnknownMessageOperation
import com.valdano.bullhorn.api.datasource.network.model.message.operation.UpdateMessageOperation
import java.lang.reflect.Type

class MessageOperationAdapter : SerializationAdapterProvider<MessageOperation>() {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): MessageOperation? {
        // A non-object element makes asJsonObject throw before the field check runs.
        val jsonObject = json?.asJsonObject
        // Gson's JsonObject.get returns null only when the key is absent, so this rejects a
        // missing field or a null element. After this check, jsonObject is smart-cast to non-null.
        if (jsonObject?.get("operation") == null) {
            throw JsonParseException("Field operation was null in MessageOperationAdapter")
        }

        // For example, "operation":"DELETE" resolves to DELETE and reads as
        // DeleteMessageOperation, while "ARCHIVE" resolves to UNKNOWN and reads as
        // UnknownMessageOperation.
        val type = MessageOperationType.from(jsonObject.get("operation").asString)
        return when (type) {
            MessageOperationType.UPDATE -> {
                context.deserialize(json, UpdateMessageOperation::class.java)
            }
            MessageOperationType.CREATE -> {
                context.deserialize(json, CreateMessageOperation::class.java)
            }
            MessageOperationType.DELETE -> {
                context.deserialize(json, DeleteMessageOperation::class.java)
            }
            MessageOperationType.UNKNOWN -> {
                context.deserialize(json, UnknownMessageOperation::class.java)
            }
        }
    }

    override fun serialize(
        src: MessageOperation?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? {
        // A null src or an unmatched type string resolves to UNKNOWN, so it is written through
        // UnknownMessageOperation.
        val type = MessageOperationType.from(src?.type)

        // This when is an expression over the enum and has no else branch, so any new
        // MessageOperationType constant needs a branch here and in deserialize.
        return when (type) {
            MessageOperationType.UPDATE -> {
                context.serialize(src, UpdateMessageOperation::class.java)
            }
            MessageOperationType.CREATE -> {
                context.serialize(src, CreateMessageOperation::class.java)
            }
            MessageOperationType.DELETE -> {
                context.serialize(src, DeleteMessageOperation::class.java)
            }
            MessageOperationType.UNKNOWN -> {
                context.serialize(src, UnknownMessageOperation::class.java)
            }
        }
    }
}
