/*
 * Gson model of the nominee response: a success, error code and message envelope wrapping a data
 * object that holds the nominee list.
 */
package com.valdano.veldevia.accounts.nominee.data

import com.google.gson.annotations.SerializedName
import app.nominee.model.NomineeDetail as Nominee

data class NomineeDto(
    @SerializedName("data")
    val data: NomineeData? = NomineeData(),
    @SerializedName("errorCode")
    val errorCode: Int? = 0,
    @SerializedName("errorMessage")
    val errorMessage: String? = "",
    @SerializedName("success")
    val success: Boolean? = false
) {
    data class NomineeData(
        @SerializedName("nominees")
        val nominees: List<Nominee>? = listOf()
    )
}
