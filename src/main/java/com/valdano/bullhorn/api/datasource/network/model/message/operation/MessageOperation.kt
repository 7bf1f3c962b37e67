/*
 * Holds what every message operation shares: the operation type string, the client operation id
 * and the date, serialized as "operation", "clientOperationId" and "date". Callers can read any
 * subtype through the six accessors without checking which kind it is.
 */
package com.valdano.bullhorn.api.datasource.network.model.message.operation

import com.squareup.moshi.Json
import com.valdano.bullhorn.api.datasource.network.model.message.Message
import com.google.gson.annotations.SerializedName

/**
 * Base class for all the message operation types
 */
abstract class MessageOperation(
    @Json(name = "operation")
    @SerializedName("operation")
    var type: String,
    @Json(name = "clientOperationId")
    @SerializedName("clientOperationId")
    var clientOperationId: String,
    @Json(name = "date")
    @SerializedName("date")
    open val date: Long
) {

    abstract fun getMessageData(): Message?

    abstract fun getPayload(): String?

    abstract fun getServerMessageId(): String?

    abstract fun getMessageCreatedTimeStamp(): Long?

    abstract fun getMessageUpdateTimeStamp(): Long?

    abstract fun getTopicIdOfOperation(): String?

}
