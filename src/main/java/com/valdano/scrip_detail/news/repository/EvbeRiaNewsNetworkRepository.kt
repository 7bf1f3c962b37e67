/*
 * Fetches a page of news or events for an instrument from the cube API and decodes the JSON reply
 * with the response's Gson. The feed type decides both the path and the query parameters, which
 * the two helper functions build before the GET runs. A successful reply is returned as the parsed
 * ApiResponse. Every other outcome, including a body that won't parse, ends in a thrown Exception
 * after any parse error is logged.
 */
package com.valdano.scrip_detail.news.repository

import com.google.gson.reflect.TypeToken
import com.valdano.scrip_detail.related.service.CubeRequestProvider
import com.valdano.veldevia.core.network.response.ErrorResponse
import eventfeed.EventFeedType
import events.model.WelneVoEventResponseData
import network.request.HttpMethod
import app.response3.ApiResponse

class EvbeRiaNewsNetworkRepository(
    private val cubeRequestProvider: CubeRequestProvider,
) {
    /**
     * Fetches the news or events of an instrument from the server
     *
     * @param instrumentId instrument whose news or events are fetched
     * @param pointer pagination pointer, sent only when present
     * @param pageSize number of items per page
     *
     */
    suspend fun getNewsData(
        instrumentId: String,
        pageSize: Int,
        pointer: String?,
        newsType: String,
        duration: String?,
    ): ApiResponse<WelneVoEventResponseData> {

        // Any type other than the news value is handled as an events feed.
        val isNews = newsType == EventFeedType.NEWS.value

        val queryParams = buildQueryParams(isNews, duration, pageSize, pointer, newsType)

        val path = buildNewsOrEventsPath(instrumentId, isNews)

        val response = cubeRequestProvider.executeRequest(path, queryParams, HttpMethod.GET)
        if (response.isSuccess) {
            val successResponse: ApiResponse<WelneVoEventResponseData>? = try {
                response.gson.fromJson(
                    response.body,
                    object : TypeToken<ApiResponse<WelneVoEventResponseData>>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, ApiResponse::class.java, response.body)
                null
            }
            // A body that fails to parse, or parses to null, surfaces as an Exception with no
            // message rather than a null return.
            return successResponse ?: throw Exception()
        }
        val errorResponse: ErrorResponse? = try {
            response.gson.fromJson(response.body, ErrorResponse::class.java)
        } catch (e: Exception) {
            response.logCrashlytics(e, ErrorResponse::class.java, response.body)
            null
        }
        // The server's error message becomes the exception message when the body decodes;
        // otherwise the message is null.
        throw Exception(errorResponse?.message)
    }

    /**
     * For instrument "ABC" with isNews true this gives "apis/cube/v1/instrument/ABC/news"; the id
     * is inserted as is.
     */
    fun buildNewsOrEventsPath(instrumentId: String, isNews: Boolean) =
        "apis/cube/v1/instrument/${instrumentId}/${if (isNews) "news" else "events"}"

    fun buildQueryParams(
        isNews: Boolean,
        duration: String?,
        pageSize: Int,
        pointer: String?,
        newsType: String
    ): HashMap<String, String> {
        // News sends only pageSize and pointer, so duration is ignored; for example pageSize 20
        // with a null pointer gives {pageSize=20}.
        return if (isNews) {

            hashMapOf<String, String>().apply {
                this["pageSize"] = pageSize.toString()
                pointer?.let { this["pointer"] = it }
            }

        } else {

            hashMapOf<String, String>().apply {
                this["pageSize"] = pageSize.toString()
                // For events the feed type itself goes out as eventType, and duration and pointer
                // are added only when non-null.
                this["eventType"] = newsType
                duration?.let { this["duration"] = it }
                pointer?.let { this["pointer"] = it }
            }
        }
    }

}
