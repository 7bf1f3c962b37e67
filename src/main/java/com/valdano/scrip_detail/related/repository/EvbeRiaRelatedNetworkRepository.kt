/*
 * Fetches one page of an instrument's peer stocks with a GET through
 * CubeRequestProvider.executeRequest, then parses the raw response with the response's own Gson. A
 * successful response is parsed as ApiResponse<AdvanceDecliner> and returned. A failed one is
 * parsed as ErrorResponse, and its message is thrown. Parse errors are logged through
 * logCrashlytics and then end in a thrown Exception, so callers get either data or an exception.
 */
package com.valdano.scrip_detail.related.repository

import com.google.gson.reflect.TypeToken
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import app.response3.ApiResponse
import stocks.AdvanceDecliner

class EvbeRiaRelatedNetworkRepository(
    private val cubeRequestProvider: CubeRequestProvider
) {
    suspend fun getStocks(
        id: String,
        pageSize: Int,
        pointer: String?
    ): ApiResponse<AdvanceDecliner> {
        val baseApiPath = buildPeersPath(id)
        // The pointer is added only when not null, so a first page with size 20 sends
        // {pageSize=20} and a later page sends {pageSize=20, pointer=...}.
        val params = hashMapOf("pageSize" to pageSize.toString()).also {
            pointer?.let { point ->
                it["pointer"] = point
            }
        }
        val response =
            cubeRequestProvider.executeRequest(baseApiPath, params, HttpMethod.GET)
        if (response.isSuccess) {
            val successResponse = try {
                response.gson.fromJson<ApiResponse<AdvanceDecliner>>(
                    response.body,
                    object : TypeToken<ApiResponse<AdvanceDecliner>>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, ApiResponse::class.java, response.body)
                null
            }
            // A null here, from a parse failure or a body that parses to null, falls through to
            // the bare throw at the end.
            successResponse?.apply {
                return this
            }
        } else {
            val errorResponse = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            // The message is null when the error body could not be parsed.
            throw Exception(errorResponse?.message)
        }
        throw Exception()
    }

    private fun buildPeersPath(instrumentId: String): String =
        "apis/cube/v1/instrument/$instrumentId/peers"

}
