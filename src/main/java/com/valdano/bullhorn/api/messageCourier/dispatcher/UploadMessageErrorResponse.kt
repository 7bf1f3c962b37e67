/*
 * Error reply for an upload: the JSON key rejectedMessages fills rejectedOperations, the full
 * operations the server refused, alongside one ErrorData describing the error.
 */
package com.valdano.bullhorn.api.messageCourier.dispatcher

import com.squareup.moshi.Json
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation
import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import com.google.gson.annotations.SerializedName

class UploadMessageErrorResponse(
    @SerializedName("rejectedMessages") @Json(name = "rejectedMessages") val rejectedOperations: List<MessageOperation>,
    @SerializedName("errorData") @Json(name = "errorData") val errorData: ErrorData
)
