/*
 * Upload reply naming the subsystem and a raw messageState string that UploadMessageState.from can
 * map to an enum. Accepted ids arrive as a list and rejected entries as a string-to-string map,
 * and either may be null.
 */
package com.valdano.bullhorn.api.messageCourier.dispatcher

import com.squareup.moshi.Json
import com.google.gson.annotations.SerializedName

class UploadMessageResponse(
    @SerializedName("subsystem") @Json(name = "subsystem") val subsystem: String,
    @SerializedName("messageState") @Json(name = "messageState") val messageState: String,
    @SerializedName("acceptedMessages") @Json(name = "acceptedMessages") val acceptedMessages: List<String>?,
    @SerializedName("rejectedMessages") @Json(name = "rejectedMessages") val rejectedMessages: Map<String, String>?,
    @SerializedName("subsystemCallbackAttempt") @Json(name = "subsystemCallbackAttempt") var subsystemCallbackAttempt: Int
)
