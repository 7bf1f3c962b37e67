/*
 * Gson reads the two JSON fields into these nullable integers. A field missing from the JSON
 * leaves its value null.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model

import com.google.gson.annotations.SerializedName

data class MessageSyncPointerBatchProperty(
    @SerializedName("bullhornTopicSizeForMessageSync")
    var bullhornTopicSizeForMessageSync: Int?,

    @SerializedName("bullhornMessageSyncSize")
    var bullhornMessageSyncSize: Int?
)
