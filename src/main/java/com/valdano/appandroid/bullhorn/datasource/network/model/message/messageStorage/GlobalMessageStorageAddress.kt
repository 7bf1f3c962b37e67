/*
 * Storage address for a global topic. It passes GLOBAL's string value to the base type field, and
 * topicId names the topic.
 */
package com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage

import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageStorageType
import com.google.gson.annotations.SerializedName

class GlobalMessageStorageAddress(
    @SerializedName("topicId")
    val topicId: String
) : MessageStorageAddress(MessageStorageType.GLOBAL.value)
