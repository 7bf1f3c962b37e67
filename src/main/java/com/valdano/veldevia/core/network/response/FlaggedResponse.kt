/*
 * Adds a private flag to BaseResponse; requestSubUrl keeps the parent's default.
 */
package com.valdano.veldevia.core.network.response

import com.google.gson.Gson

class FlaggedResponse(
    responseType: Int,
    statusCode: Int,
    body: String?,
    headers: Map<*, *>?,
    gson: Gson,
    retryCount: Int,
    private val flag: Boolean
) : BaseResponse(responseType, statusCode, body, headers, gson, retryCount)
