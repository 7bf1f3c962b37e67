/*
 * Turns a write call's BaseResponse into a yes/no result. It returns true, after calling
 * ConfigPreloader.preload with the stored executor, only when the response succeeded and its body
 * parses to a ChimeraWriteResponse whose success flag is set.
 */
package com.valdano.configmanager.write

import app.chimera2.ChimeraWriteResponse
import com.google.gson.reflect.TypeToken
import com.valdano.configmanager.ConfigPreloader
import com.valdano.configmanager.ConfigTaskExecutor
import com.valdano.veldevia.core.network.response.BaseResponse

class ChimeraWriteProcessorImpl(private val configApi: ConfigTaskExecutor) {

    fun processResponse(response: BaseResponse): Boolean {
        if (response.isSuccess) {
            val chimeraWriteResponse = try {
                val writeResType = object : TypeToken<ChimeraWriteResponse?>(){}.type
                response.gson.fromJson<ChimeraWriteResponse?>(response.body, writeResType)
            } catch (e: Exception) {
                response.logCrashlytics(
                        e,
                        ChimeraWriteResponse::class.java,
                        response.body
                )
                null
            }
            if (chimeraWriteResponse != null && chimeraWriteResponse.success) {
                ConfigPreloader.preload(configApi)
                return true
            }

        }
        return false
    }
}
