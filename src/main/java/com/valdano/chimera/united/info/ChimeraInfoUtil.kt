/*
 * Parses JSON strings into ChimeraInfoVM, either as a single object or as a map from key to object
 * that getInfo queries. getInfo parses the whole string again on every call.
 */
package com.valdano.chimera.united.info

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ChimeraInfoUtil {

    private class InfoMappingType :  TypeToken<Map<String, ChimeraInfoVM>>()
    private class InfoModelType :  TypeToken<ChimeraInfoVM>()

    private fun getInfoMappingFromString(errorCodes: String,
                                      gson: Gson): Map<String, ChimeraInfoVM> {
        return if(errorCodes.isNotEmpty()) {
            gson.fromJson(errorCodes, InfoMappingType().type)
        } else HashMap<String, ChimeraInfoVM>()
    }

    fun getInfoModelFromString(errorCodes: String,
                                      gson: Gson): ChimeraInfoVM? {
        // Empty input returns null here. The map path returns an empty map instead, so getInfo
        // also returns null for empty input.
        return if(errorCodes.isNotEmpty()) {
            gson.fromJson(errorCodes, InfoModelType().type)
        } else null
    }

    fun getInfo(errorCodes: String,
                     gson: Gson, key: String
    ): ChimeraInfoVM? {
        val errorCodeMap = getInfoMappingFromString(errorCodes, gson)
        return errorCodeMap[key]
    }
}
