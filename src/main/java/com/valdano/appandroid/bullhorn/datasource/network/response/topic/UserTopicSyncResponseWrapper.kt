/*
 * Envelope pairing a success flag with an optional UserTopicSyncResponse payload.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response.topic

import com.google.gson.annotations.SerializedName

class UserTopicSyncResponseWrapper(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: UserTopicSyncResponse?)
{
}
