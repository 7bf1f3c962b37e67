/*
 * Envelope pairing a success flag with an optional MessageSyncResponse payload.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response.message

import com.google.gson.annotations.SerializedName

class MessageSyncResponseWrapper(
    @SerializedName("success")
    val success :Boolean,
    @SerializedName("data")
    val data: MessageSyncResponse?) {
}
