/*
 * Fetches a page of market news through TradeClient with a GET call and turns the raw response
 * into either parsed data or a thrown exception. A successful response is parsed as
 * ApiResponse<NewsData>. A failed response is parsed as an error response, and its message becomes
 * the exception text. Parse failures are passed to logCrashlytics before the exception is thrown.
 */
package com.valdano.markets.data

import app.market.dto.NewsData
import app.response3.ApiResponse
import com.valdano.veldevia.core.network.response.ErrorResponse as GenericErrorResponse
import app.trade2.TradeClient
import com.google.gson.reflect.TypeToken
import network.request.HttpMethod

class MarketNewsRepository(private val marketNewsRequestProvider: TradeClient) {


    private fun buildNewsParams(
        pageSize: Int,
        pointer: String?
    ): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["pageSize"] = pageSize.toString()
        // The pointer entry is left out entirely when pointer is null.
        pointer?.let {
            params["pointer"] = it
        }
        return params
    }


    suspend fun getNewsData(
        pageSize: Int,
        pointer: String?
    ): ApiResponse<NewsData> {
        val params = buildNewsParams(pageSize, pointer)
        val response = marketNewsRequestProvider.request("apis/cube/v1/market/news", params, HttpMethod.GET)
        if (response.isSuccess) {
            var responseData: ApiResponse<NewsData>? = null
            try {
                val type = object : TypeToken<ApiResponse<NewsData>>() {}.type
                responseData = response.gson.fromJson(response.body, type)
            } catch (e: Exception) {
                response.logCrashlytics(e, ApiResponse::class.java, response.body)
            }
            // This also throws when Gson returns null, such as for an empty body, and not only
            // after a caught parse exception.
            responseData?.let { res ->
                return res
            } ?: throw Exception()
        } else {
            var errorResponse: GenericErrorResponse? = null
            try {
                errorResponse =
                    response.gson.fromJson(response.body, GenericErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(
                    e,
                    GenericErrorResponse::class.java,
                    response.body
                )
            }
            // The message is null when the error body could not be parsed or carried no message.
            throw Exception(errorResponse?.message)
        }
    }
}
