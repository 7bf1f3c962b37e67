/*
 * Parses a JSON object string into a map from key to ChimeraErrorCodeVM and looks up one key in
 * it. getErrorCode parses the whole string again on every call.
 */
package com.valdano.chimera.united.error

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ChimeraErrorUtil {

    private class ErrorCodeMappingType :  TypeToken<Map<String, ChimeraErrorCodeVM>>()

    fun getErrorCodeMappingFromString(errorCodes: String,
                                      gson: Gson): Map<String, ChimeraErrorCodeVM> {
        /**
         * An empty string gives an empty map and is never passed to Gson.
         */
        return if(errorCodes.isNotEmpty()) {
            gson.fromJson(errorCodes, ErrorCodeMappingType().type)
        } else HashMap()
    }

    fun getErrorCode(errorCodes: String,
                     gson: Gson, key: String
    ): ChimeraErrorCodeVM? {
        val errorCodeMap = getErrorCodeMappingFromString(errorCodes, gson)
        return errorCodeMap[key]
    }
}
