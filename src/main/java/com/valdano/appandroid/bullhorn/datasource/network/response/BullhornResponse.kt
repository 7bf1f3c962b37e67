/*
 * Generic envelope whose data field has type T; because of type erasure, Gson needs the full
 * parameterized type, such as a TypeToken, to build T.
 */
package com.valdano.appandroid.bullhorn.datasource.network.response

import com.valdano.bullhorn.api.datasource.network.response.ErrorData
import com.google.gson.annotations.SerializedName

class BullhornResponse<T> (
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("data")
    val data: T?,
    @SerializedName("errorData")
    val errorData: ErrorData?)
{
}
