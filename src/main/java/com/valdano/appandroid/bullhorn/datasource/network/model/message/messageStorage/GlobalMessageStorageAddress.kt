package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName as c_2

/**
 * type is always MessageStorageType.GLOBAL.value; only topicId varies per instance.
 */
class GlobalMessageStorageAddress(
    @c_2("topicId")
    val topicId: String
) : MessageStorageAddress(MessageStorageType.GLOBAL.value)
