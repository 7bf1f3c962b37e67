package com.valdano.appandroid.bullhorn.datasource.network.response

import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import com.google.gson.annotations.SerializedName as c_2

/**
 * success, data and errorData are all nullable, so callers must handle each being absent.
 */
class BullhornResponse<T> (
    @c_2("success")
    val success: Boolean?,
    @c_2("data")
    val data: T?,
    @c_2("errorData")
    val errorData: ErrorData?)
{
}
