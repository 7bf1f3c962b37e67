package com.valdano.veldevia.core.network.response

import com.google.gson.annotations.SerializedName

/**
 * Each field names a primary key and an alternate: code or errorCode, message or errorMessage.
 * context carries the values an error message is filled with; absent when the server sends none.
 */
open class ErrorResponse(
    @SerializedName(value = "code", alternate = ["errorCode"]) val code: String,
    @SerializedName(value = "message", alternate = ["errorMessage"]) val message: String,
    @SerializedName("context") val context: Map<String, String>? = null
)
