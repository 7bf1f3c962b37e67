/*
 * A Gson adapter for the polymorphic MessageStorageAddress. In both directions a
 * MessageStorageType is taken from the type string, and the work is handed to the context together
 * with the concrete subclass that matches it. On serialization the type comes from the object's
 * type property. On deserialization it comes from the "type" field of the JSON object, and a
 * missing field is a parse error.
 */
package com.valdano.appandroid.bullhorn.datasource.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.GlobalMessageStorageAddress
import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.MailboxMessageStorageAddress
import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.MessageStorageAddress
import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.TransientMessageStorageAddress
import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.UnknownMessageStorageAddress
import com.valdano.bullhorn.api.datasource.network.adapter.SerializationAdapterProvider
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import java.lang.reflect.Type

class MessageStorageAddressAdapter : SerializationAdapterProvider<MessageStorageAddress>() {

    override fun serialize(
        src: MessageStorageAddress?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // A null src still reaches MessageStorageType.from, and the case it returns decides which
        // class is used. Passing the concrete class tells Gson to treat src as that subclass
        // instead of the abstract base.
        return when (MessageStorageType.from(src?.type)) {
            MessageStorageType.TRANSIENT -> context.serialize(src, TransientMessageStorageAddress::class.java)
            MessageStorageType.GLOBAL -> context.serialize(src, GlobalMessageStorageAddress::class.java)
            MessageStorageType.MAILBOX -> context.serialize(src, MailboxMessageStorageAddress::class.java)
            MessageStorageType.UNKNOWN -> context.serialize(src, UnknownMessageStorageAddress::class.java)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): MessageStorageAddress {
        // asJsonObject throws if json is not an object. If "type" holds JSON null, get returns a
        // JsonNull rather than Kotlin null, and asString then throws instead of reaching the
        // JsonParseException below.
        json?.asJsonObject?.get("type")?.let {
            return when (MessageStorageType.from(it.asString)) {
                MessageStorageType.TRANSIENT -> context.deserialize(json, TransientMessageStorageAddress::class.java)
                MessageStorageType.GLOBAL -> context.deserialize(json, GlobalMessageStorageAddress::class.java)
                MessageStorageType.MAILBOX -> context.deserialize(json, MailboxMessageStorageAddress::class.java)
                MessageStorageType.UNKNOWN -> context.deserialize(json, UnknownMessageStorageAddress::class.java)
            }
        }
        // This line is reached only when json is null or the object has no "type" key.
        throw JsonParseException("Field type was null in MessageStorageAddressAdapter")
    }
}
