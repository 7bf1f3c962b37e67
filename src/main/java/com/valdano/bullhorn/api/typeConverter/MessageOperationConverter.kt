package com.valdano.bullhorn.api.typeConverter

import app.bullhorn.json.GsonHolder
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation

/**
 * Stores a message operation as its JSON (the bullhorn Gson, which picks the operation subtype
 * from its "operation" field) and reads it back.
 */
class MessageOperationConverter {

    fun fromOperationData(operation: MessageOperation?): String? =
        operation?.let { GsonHolder.getInstance().gson.toJson(it, MessageOperation::class.java) }

    fun toMessageOperation(json: String?): MessageOperation? =
        json?.let { GsonHolder.getInstance().gson.fromJson(it, MessageOperation::class.java) }
}
