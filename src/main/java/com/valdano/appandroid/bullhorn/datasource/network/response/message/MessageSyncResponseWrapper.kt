package com.valdano.appandroid.bullhorn.datasource.network.response.message

import com.google.gson.annotations.SerializedName as c_2

/**
 * success is a non-null Boolean here, unlike BullhornResponse; data may still be null.
 */
class MessageSyncResponseWrapper(
    @c_2("success")
    val success :Boolean,
    @c_2("data")
    val data: MessageSyncResponse?) {
}
