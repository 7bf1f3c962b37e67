package com.valdano.appandroid.bullhorn.datasource.network.model.message

import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.SyncPointer
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.google.gson.annotations.SerializedName as c_2

/**
 * operations is nullable while pointer, topicId and subsystemType are not, so callers must handle
 * a null list.
 */
class TopicOperations(
    @c_2("operations")
    val operations: List<MessageOperation>?,

    @c_2("pointer")
    val pointer: SyncPointer,

    @c_2("topicId")
    val topicId: String,

    @c_2("subsystemType")
    val subsystemType: String
)
