/*
 * Gson error envelope: both fields are nullable, so a body lacking either key still parses,
 * leaving that field null.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response

import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import com.google.gson.annotations.SerializedName

class BullhornErrorResponse(
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("errorData")
    val errorData: ErrorData?) {
}
