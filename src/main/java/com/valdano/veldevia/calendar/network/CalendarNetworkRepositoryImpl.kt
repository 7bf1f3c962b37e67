/*
 * Posts the given calendars to the stockbroking calendars endpoint on the IO context and turns the
 * reply into a BaseResponse.Outcome. The body is parsed twice, once as a success payload and once
 * as an error payload, and each parse is isolated so that one failing to parse only nulls its own
 * part. The success flag is taken from the HTTP response, not from whether either parse worked.
 */
package com.valdano.veldevia.calendar.network

import android.content.Context
import app.response3.ApiResponse
import app.calendar.model.CalendarDayEvents
import app.calendar2.CalendarRequest
import calendarrequest.CalendarEventsRequest
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlinx.coroutines.withContext
import network.request.HttpMethod
import app.network5.RestRequestBuilder
import app.thread.TaskExecutor

/**
 * Implementation of [CalendarNetworkApi] backed by [RestRequestBuilder].
 */
class CalendarNetworkRepositoryImpl(private val context: Context) : CalendarNetworkApi {

    override suspend fun fetchEvents(calendars: List<CalendarRequest>): BaseResponse.Outcome<List<CalendarDayEvents>> {
        return withContext(TaskExecutor.ioContext) {
            val httpClient = RestRequestBuilder(context)
                .setBody(CalendarEventsRequest(calendars))
                .setSubUrl("apis/stockbrokingCalendars/v1/calendars")
                .setRequestType(HttpMethod.POST)
                .setDefaultRetry()
                .build()

            val httpResponse = httpClient.executeRequest()
            val apiResponse = try {
                // The anonymous TypeToken subclass keeps the full generic type, which erasure
                // would otherwise lose, so Gson can build the nested list of CalendarDayEvents.
                httpResponse.gson
                    .fromJson<ApiResponse<List<CalendarDayEvents>>?>(
                        httpResponse.body,
                        object : TypeToken<ApiResponse<List<CalendarDayEvents>>>() {}.type,
                    )
            } catch (e: Exception) {
                // A malformed body is logged and becomes null, so the outcome then carries null
                // data.
                httpResponse.logCrashlytics(e, ApiResponse::class.java, httpResponse.body)
                null
            }
            val isSuccess = httpResponse.isSuccess
            // Data is null when parsing failed or the payload had no data field.
            val data = apiResponse?.data

            // The error shape is parsed whatever the success flag, so a successful reply can still
            // carry an ErrorResponse object.
            val errorResponse = try {
                httpResponse.gson.fromJson(httpResponse.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                httpResponse.logCrashlytics(e, ErrorResponse::class.java, httpResponse.body)
                null
            }

            BaseResponse.Outcome(
                isSuccess,
                data,
                errorResponse,
            )
        }
    }

    /**
     * Sends the same request as fetchEvents with the same calendar list.
     */
    override suspend fun fetchEventsFiltered(calendars: List<CalendarRequest>): BaseResponse.Outcome<List<CalendarDayEvents>> {
        return fetchEvents(calendars)
    }
}
