/*
 * Error body with a nullable errorCode and an optional context map of arbitrary values, which
 * defaults to null.
 */
package com.valdano.bullhorn.api.datasource.network.response

import com.squareup.moshi.Json
import com.google.gson.annotations.SerializedName

class ErrorData(
    @SerializedName("errorCode") @Json(name = "errorCode") val errorCode: String?,
    @SerializedName("context") @Json(name = "context") val context: HashMap<String, Any?>? = null
)
