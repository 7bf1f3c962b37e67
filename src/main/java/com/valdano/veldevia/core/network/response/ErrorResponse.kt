package com.valdano.veldevia.core.network.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field names a primary key and an alternate: code or errorCode, message or errorMessage.
 * context carries the values an error message is filled with; absent when the server sends none.
 */
open class ErrorResponse(
    @c_2(value = "code", alternate = ["errorCode"]) val code: String,
    @c_2(value = "message", alternate = ["errorMessage"]) val message: String,
    @c_2("context") val context: Map<String, String>? = null
)
