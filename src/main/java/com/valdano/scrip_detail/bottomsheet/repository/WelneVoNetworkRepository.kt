/*
 * Fetches instrument elements as a WelneVoNewsSource: the request model is serialized to JSON,
 * encoded into a single query parameter and sent as a GET to a fixed relative path. The response
 * body is parsed twice, once as the success envelope and once as ErrorResponse. Both results
 * travel with the success flag in one Outcome, so the caller chooses which one to read.
 */
package com.valdano.scrip_detail.bottomsheet.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import welnevo.WelneVoResponse
import welnevo.model.ElementRequestModel
import app.response3.ApiResponse
import network.request.HttpMethod
import encoding.BodyEncoder as QueryEncoder
import welnevo.bottomsheet.data.WelneVoNewsSource

class WelneVoNetworkRepository(
    private val gson: Gson,
    private val cubeRequestProvider: CubeRequestProvider
) : WelneVoNewsSource {

    /**
     * Interface entry point; passes the request unchanged to getElements.
     */
    override suspend fun fetchElements(request: ElementRequestModel) = getElements(request)

    suspend fun getElements(requestModel: ElementRequestModel): BaseResponse.Outcome<ApiResponse<List<WelneVoResponse>?>> {
        val url = buildElementUrl()
        val bodyString = gson.toJson(requestModel)
        // The whole request travels in the query as one encoded value under the key body.
        val queryParams = hashMapOf(
            "body" to QueryEncoder.encode(bodyString)
        )
        val response = cubeRequestProvider.executeRequest(
            url = url,
            queryParams,
            method = HttpMethod.GET
        )
        val isSuccess = response.isSuccess
        // Both bodies are parsed; a parse failure is reported and yields null
        val successResponse: ApiResponse<List<WelneVoResponse>?>? = try {
            response.gson.fromJson<ApiResponse<List<WelneVoResponse>?>>(
                response.body,
                object : TypeToken<ApiResponse<List<WelneVoResponse>?>>() {}.type
            )
        } catch (e: Exception) {
            response.logCrashlytics(e, ApiResponse::class.java, response.body)
            null
        }
        val errorResponse: ErrorResponse? = try {
            response.gson.fromJson(response.body, ErrorResponse::class.java)
        } catch (e: Exception) {
            response.logCrashlytics(e, ErrorResponse::class.java, response.body)
            null
        }
        // Neither parsed value is checked here, so callers must handle null in either slot
        // whatever isSuccess says.
        return BaseResponse.Outcome(isSuccess, successResponse, errorResponse)
    }

    private fun buildElementUrl() = "apis/cube/v1/instrument/elements"
}
