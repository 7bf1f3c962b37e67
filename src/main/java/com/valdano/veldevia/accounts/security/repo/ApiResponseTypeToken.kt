/*
 * Captures the generic type ApiResponse<Any?>? so Gson can deserialize into it.
 */
package com.valdano.veldevia.accounts.security.repo

import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken

class ApiResponseTypeToken : TypeToken<ApiResponse<Any?>?>()
