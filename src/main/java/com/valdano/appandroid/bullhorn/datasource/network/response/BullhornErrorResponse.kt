package com.valdano.appandroid.bullhorn.datasource.network.response

import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import com.google.gson.annotations.SerializedName as c_2

/**
 * Same keys as BullhornResponse minus data; both fields may be null.
 */
class BullhornErrorResponse(
    @c_2("success")
    val success: Boolean?,
    @c_2("errorData")
    val errorData: ErrorData?) {
}
