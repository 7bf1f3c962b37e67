package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName

/**
 * type is always MessageStorageType.TRANSIENT.value; only topicId varies per instance.
 */
class TransientMessageStorageAddress(
    @SerializedName("topicId")
    val topicId: String
) : MessageStorageAddress(MessageStorageType.TRANSIENT.value)
