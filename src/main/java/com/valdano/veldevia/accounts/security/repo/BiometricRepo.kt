/*
 * Fetches a response from the biometric service and turns it into either a successful ApiResponse
 * or a thrown exception. A body that fails to parse is logged and treated as null, so it also ends
 * in an exception.
 */
package com.valdano.veldevia.accounts.security.repo

import android.content.Context
import app.response3.ApiResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import biometric.BiometricService
import ui.base.BaseContextComponent

class BiometricRepo(
    private val biometricServiceProvider: BiometricService,
    context: Context
) : BaseContextComponent(context) {

    suspend fun disableBiometric() : ApiResponse<Any?> {
        val response = biometricServiceProvider.getResponse()
        if (response.isSuccess) {
            val data = try {
                response.gson.fromJson<ApiResponse<Any?>?>(
                    response.body,
                    ApiResponseTypeToken().type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, ApiResponse::class.java, response.body)
                null
            }
            // Returns only when the body parsed and reports success itself. A null parse result or
            // an isSuccess of false throws an Exception with no message.
            if (data?.isSuccess == true) {
                return data
            } else {
                throw Exception()
            }
        } else {
            val errorResponse = try {
                response.gson
                    .fromJson<ErrorResponse?>(
                        response.body,
                        ErrorResponse::class.java
                    )
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            // The message comes from the parsed error body and is null when that body failed to
            // parse.
            throw Exception(errorResponse?.message)
        }
    }
}
