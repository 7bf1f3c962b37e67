package com.valdano.appandroid.bullhorn.datasource.network.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable, so callers must handle either limit being absent.
 */
data class MessageSyncPointerBatchProperty(
    @c_2("bullhornTopicSizeForMessageSync")
    var bullhornTopicSizeForMessageSync: Int?,

    @c_2("bullhornMessageSyncSize")
    var bullhornMessageSyncSize: Int?
)
