/*
 * Loads one page of events for an instrument with a GET and returns the parsed success envelope or
 * throws. Paging works by passing the pointer token back in, and the optional duration filter is
 * sent only when present. On failure the error body is parsed so that its message becomes the
 * thrown Exception's message.
 */
package com.valdano.scrip_detail.events.repository

import com.google.gson.reflect.TypeToken
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.core.network.response.ErrorResponse
import events.model.WelneVoEventResponseData
import app.response3.ApiResponse
import network.request.HttpMethod

class EvbeRiaEventsNetworkRepository(
    private val cubeRequestProvider: CubeRequestProvider
) {

    fun buildEventsUrl(instrumentId: String) = "apis/cube/v1/instrument/$instrumentId/events"

    suspend fun getEventsData(
        instrumentId: String,
        pageSize: Int,
        paginationToken: String?,
        eventType: String,
        duration: String?
    ): ApiResponse<WelneVoEventResponseData> {
        // Example: pageSize 20, eventType "all", and no duration or token send only pageSize=20
        // and eventType=all.
        val queryParams = hashMapOf(
            "pageSize" to pageSize.toString(),
            "eventType" to eventType.toString()
        )
        if (duration != null) {
            queryParams.put("duration", duration)
        }
        // The caller's paginationToken is sent under the query key pointer.
        paginationToken?.let { queryParams["pointer"] = it }
        val response = cubeRequestProvider.executeRequest(
            url = buildEventsUrl(instrumentId),
            queryParams,
            method = HttpMethod.GET
        )
        if (response.isSuccess) {
            val successResponse: ApiResponse<WelneVoEventResponseData>? = try {
                response.gson.fromJson<ApiResponse<WelneVoEventResponseData>>(
                    response.body,
                    object : TypeToken<ApiResponse<WelneVoEventResponseData>>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, ApiResponse::class.java, response.body)
                null
            }
            // A successful status whose body fails to parse still throws, after the failure has
            // been logged.
            return successResponse ?: throw Exception()
        }
        val errorResponse: ErrorResponse? = try {
            response.gson.fromJson(response.body, ErrorResponse::class.java)
        } catch (e: Exception) {
            response.logCrashlytics(e, ErrorResponse::class.java, response.body)
            null
        }
        // If the error body also fails to parse, the Exception carries a null message.
        throw Exception(errorResponse?.message)
    }
}
