package com.valdano.appandroid.bullhorn.datasource.network.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.GlobalSyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.MailboxSyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.SyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.TransientSyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.UnknownSyncPointer
import com.valdano.bullhorn.api.datasource.network.adapter.SerializationAdapterProvider
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import java.lang.reflect.Type

/**
 * A Gson adapter for the polymorphic SyncPointer. It uses the same MessageStorageType as the
 * storage-address adapter, so both type hierarchies are chosen from the same set of storage kinds.
 * In each direction the type string picks the transient, global, mailbox or unknown subclass, and
 * the context does the actual conversion.
 */
class SyncPointerAdapter : SerializationAdapterProvider<SyncPointer>() {

    override fun serialize(
        src: SyncPointer?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // An unrecognised type still serializes, as UnknownSyncPointer, so no pointer is dropped
        // here.
        return when (MessageStorageType.from(src?.type)) {
            MessageStorageType.TRANSIENT -> context.serialize(src, TransientSyncPointer::class.java)
            MessageStorageType.GLOBAL -> context.serialize(src, GlobalSyncPointer::class.java)
            MessageStorageType.MAILBOX -> context.serialize(src, MailboxSyncPointer::class.java)
            MessageStorageType.UNKNOWN -> context.serialize(src, UnknownSyncPointer::class.java)
        }

    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): SyncPointer {

        // Deserialization requires a JSON object with a "type" key. A JSON-null value throws from
        // asString before the when is reached.
        json?.asJsonObject?.get("type")?.let {
            return when (MessageStorageType.from(it.asString)) {
                MessageStorageType.TRANSIENT -> context.deserialize(
                    json,
                    TransientSyncPointer::class.java
                )
                MessageStorageType.GLOBAL -> context.deserialize(json, GlobalSyncPointer::class.java)
                MessageStorageType.MAILBOX -> context.deserialize(json, MailboxSyncPointer::class.java)
                MessageStorageType.UNKNOWN -> context.deserialize(json, UnknownSyncPointer::class.java)

            }
        }
        // This line is reached only when json is null or the object has no "type" key.
        throw JsonParseException("Field type was null in SyncPointerAdapter")
    }


}
