/*
 * Gson model that pairs one topic's operation list with its sync pointer, topic id and subsystem
 * type.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.SyncPointer
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.google.gson.annotations.SerializedName

class TopicOperations(
    @SerializedName("operations")
    val operations: List<MessageOperation>?,

    @SerializedName("pointer")
    val pointer: SyncPointer,

    @SerializedName("topicId")
    val topicId: String,

    @SerializedName("subsystemType")
    val subsystemType: String
)
