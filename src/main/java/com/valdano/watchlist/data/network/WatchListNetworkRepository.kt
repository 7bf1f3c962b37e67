/*
 * Five watchlist HTTP operations, each exposed as a suspend function that returns a
 * BaseResponse.Outcome. Each method builds its request through the injected RequestFactory and
 * then suspends the caller. It runs the request in a coroutine launched on TaskExecutor.ioScope,
 * parses the body with Gson type tokens into ApiResponse<T>, and resumes the caller with the
 * mapped Outcome. An Outcome is successful only when the transport succeeded, a body exists, the
 * envelope reports success and its data is non-null; every other case gives isSuccess=false, with
 * the error parsed from the same response as ErrorResponse.
 */
package com.valdano.watchlist.data.network

import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.marketwatch2.WatchlistEndpoints
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import network.request.HttpMethod
import app.model3.RequestFactory
import app.marker.InstrumentGroup as AddWatchListRequest
import app.marker.InstrumentUpdateRequest
import app.marker.MarketwatchRequest
import app.marker.WatchListUpdateRequest
import app.response3.ApiResponse
import app.thread.TaskExecutor
import app.watchlist4.InstrumentGroup
import app.watchlist4.Watchlist
import app.watchlist4.WatchlistAndScanner
import app.watchlist4.WatchListItems
import app.watchlist4.WatchlistsResponse

/**
 * Holds no state of its own beyond the request factory, so calls do not depend on one another and
 * may run concurrently.
 */
internal class WatchListNetworkRepository(
    private val watchListRequestProvider: RequestFactory
) {

    /**
     * Sends the update request as a PUT body to the marketwatch path and yields the parsed
     * WatchListItems.
     */
    suspend fun updateWatchList(
        watchListUpdateRequest: WatchListUpdateRequest
    ): BaseResponse.Outcome<WatchListItems> =
        suspendCoroutine { continuation ->

            val executor = watchListRequestProvider.buildRequestWithBody(
                suburl = "apis/mirage/v1/marketwatch",
                requestMethod = HttpMethod.PUT,
                body = watchListUpdateRequest
            )

            // The suspendCoroutine block itself runs on the caller's thread, so the request is
            // executed in a separate coroutine. The caller stays suspended until resume is
            // reached.
            TaskExecutor.ioScope.launch {
                val response = executor.executeRequest()
                // The anonymous TypeToken subclass keeps the generic type information at runtime,
                // which Gson needs in order to target ErrorResponse.
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // Decision tree: transport failure or a null body falls to the last branch; a
                // parsed envelope with isSuccess false falls to the middle one; success with null
                // data falls to the inner else. For example, a successful HTTP reply whose
                // envelope says isSuccess false still produces a failed Outcome.
                val result: BaseResponse.Outcome<WatchListItems> = if (response.isSuccess && response.body != null) {
                    // Generic arguments are erased at runtime, so ApiResponse<WatchListItems> is
                    // rebuilt explicitly for the parser.
                    val type =
                        TypeToken.getParameterized(
                            ApiResponse::class.java, WatchListItems::class.java
                        ).type
                    val apiResponse = response.parseBody<ApiResponse<WatchListItems>>(type)
                    // The comparison with true handles a null parse result and a false flag the
                    // same way, and it smart-casts apiResponse for the data check below.
                    if (apiResponse?.isSuccess == true) {
                        if (apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true,
                                data = apiResponse.data
                            )
                        } else {
                            // A successful envelope with no payload is treated as a failure. The
                            // error comes from reparsing the same body as ErrorResponse, so its
                            // fields may be empty when the body is shaped like ApiResponse.
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = response.parseBody(errorType)
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = response.parseBody(errorType)
                        )
                    }
                } else {
                    // Reached when the transport reports failure or the body is null; the error is
                    // still parsed from the response.
                    BaseResponse.Outcome(
                        isSuccess = false, data = null, error = response.parseBody(errorType)
                    )
                }

                // This is the only place where the suspended caller is resumed with the result.
                continuation.resume(result)
            }
        }

    /**
     * Issues a bodyless GET to the metadata path; the result pairs watchlists with scanner data in
     * one WatchlistAndScanner.
     */
    suspend fun fetchAllWatchList(): BaseResponse.Outcome<WatchlistAndScanner> =
        suspendCoroutine { continuation ->

            val executor = watchListRequestProvider.buildRequest(
                suburl = "apis/mirage/v1/marketwatch/metadata",
                requestMethod = HttpMethod.GET
            )


            TaskExecutor.ioScope.launch {
                val response = executor.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // Same four-way mapping as updateWatchList, with WatchlistAndScanner as the
                // payload type.
                val result: BaseResponse.Outcome<WatchlistAndScanner> = if (response.isSuccess && response.body != null) {
                    val type =
                        TypeToken.getParameterized(
                            ApiResponse::class.java, WatchlistAndScanner::class.java
                        ).type
                    val apiResponse =
                        response.parseBody<ApiResponse<WatchlistAndScanner>>(type)
                    // A null envelope and a false flag both lead to a failed Outcome here.
                    if (apiResponse?.isSuccess == true) {
                        if (apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true,
                                data = apiResponse.data
                            )
                        } else {
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = response.parseBody(errorType)
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = response.parseBody(errorType)
                        )
                    }
                } else {
                    BaseResponse.Outcome(
                        isSuccess = false, data = null, error = response.parseBody(errorType)
                    )
                }

                // Resumes the caller that has been waiting since suspendCoroutine was entered.
                continuation.resume(result)
            }

        }

    /**
     * Posts the given ids, wrapped by MarketwatchRequest.fromIds, to the watchlist info path and
     * returns the WatchlistsResponse payload.
     */
    suspend fun syncWatchListInstruments(ids: List<String>): BaseResponse.Outcome<WatchlistsResponse> =
        suspendCoroutine { continuation ->

            val executor = watchListRequestProvider.buildRequestWithBody(
                suburl = "apis/mirage/v1/marketwatch/watchlist/info",
                requestMethod = HttpMethod.POST,
                body = MarketwatchRequest.fromIds(ids)
            )

            // Runs the POST on the IO scope, so the caller's thread is not used for the network
            // call.
            TaskExecutor.ioScope.launch {
                val response = executor.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // Success needs both the transport flag and a non-null body before the envelope is
                // parsed at all.
                val result: BaseResponse.Outcome<WatchlistsResponse> = if (response.isSuccess && response.body != null) {
                    val type =
                        TypeToken.getParameterized(
                            ApiResponse::class.java, WatchlistsResponse::class.java
                        ).type
                    val apiResponse =
                        response.parseBody<ApiResponse<WatchlistsResponse>>(type)
                    if (apiResponse?.isSuccess == true) {
                        if (apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true,
                                data = apiResponse.data
                            )
                        } else {
                            // Envelope success without data still returns failure, with the error
                            // taken from the same body.
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = response.parseBody(errorType)
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = response.parseBody(errorType)
                        )
                    }
                } else {
                    BaseResponse.Outcome(
                        isSuccess = false, data = null, error = response.parseBody(errorType)
                    )
                }

                // Delivers the Outcome back to the suspended caller.
                continuation.resume(result)
            }


        }

    /**
     * PUTs the instrument update to the path built from watchlistId. The result type is the
     * InstrumentGroup from app.watchlist4, not the aliased request class of the same simple name.
     */
    suspend fun updateInstrument(
        instrumentUpdateRequest: InstrumentUpdateRequest,
        watchlistId: String
    ): BaseResponse.Outcome<InstrumentGroup> =
        suspendCoroutine { continuation ->
            val executor = watchListRequestProvider.buildRequestWithBody(
                suburl = WatchlistEndpoints.watchlistPath(watchlistId),
                requestMethod = HttpMethod.PUT,
                body = instrumentUpdateRequest
            )

            // As in the other methods, the request object is created before launching, and only
            // its execution and parsing happen inside the IO coroutine.
            TaskExecutor.ioScope.launch {
                val response = executor.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // The payload type InstrumentGroup is used both for the parameterized token and
                // for the data field of the Outcome.
                val result: BaseResponse.Outcome<InstrumentGroup> = if (response.isSuccess && response.body != null) {
                    val type =
                        TypeToken.getParameterized(
                            ApiResponse::class.java, InstrumentGroup::class.java
                        ).type
                    val apiResponse =
                        response.parseBody<ApiResponse<InstrumentGroup>>(type)
                    // This check requires an explicit true, so a missing envelope never counts as
                    // success.
                    if (apiResponse?.isSuccess == true) {
                        if (apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true,
                                data = apiResponse.data
                            )
                        } else {
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = response.parseBody(errorType)
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = response.parseBody(errorType)
                        )
                    }
                } else {
                    BaseResponse.Outcome(
                        isSuccess = false, data = null, error = response.parseBody(errorType)
                    )
                }

                // Resumes the caller once the mapping is complete.
                continuation.resume(result)
            }

        }

    /**
     * POSTs a body built by AddWatchListRequest.createFromName(name). The alias is needed because
     * app.marker.InstrumentGroup would otherwise clash with app.watchlist4.InstrumentGroup in this
     * file. A success returns the created Watchlist.
     */
    suspend fun addNewWatchList(name: String): BaseResponse.Outcome<Watchlist> =
        suspendCoroutine { continuation ->
            val executor = watchListRequestProvider.buildRequestWithBody(
                suburl = "apis/mirage/v1/marketwatch/watchlist",
                requestMethod = HttpMethod.POST,
                body = AddWatchListRequest.createFromName(name)
            )

            TaskExecutor.ioScope.launch {
                val response = executor.executeRequest()
                val errorType = object : TypeToken<ErrorResponse>() {}.type

                // The same mapping as above, with Watchlist as the expected payload.
                val result: BaseResponse.Outcome<Watchlist> = if (response.isSuccess && response.body != null) {
                    val type =
                        TypeToken.getParameterized(
                            ApiResponse::class.java, Watchlist::class.java
                        ).type
                    // Parsing uses the parameterized ApiResponse<Watchlist> token built just
                    // above.
                    val apiResponse = response.parseBody<ApiResponse<Watchlist>>(type)
                    if (apiResponse?.isSuccess == true) {
                        if (apiResponse.data != null) {
                            BaseResponse.Outcome(
                                isSuccess = true,
                                data = apiResponse.data
                            )
                        } else {
                            // A successful envelope missing its data yields a failed Outcome, and
                            // the caller must check isSuccess rather than data alone.
                            BaseResponse.Outcome(
                                isSuccess = false,
                                data = null,
                                error = response.parseBody(errorType)
                            )
                        }
                    } else {
                        BaseResponse.Outcome(
                            isSuccess = false, data = null, error = response.parseBody(errorType)
                        )
                    }
                } else {
                    BaseResponse.Outcome(
                        isSuccess = false, data = null, error = response.parseBody(errorType)
                    )
                }

                // Resumes the caller with the Outcome for the newly created watchlist.
                continuation.resume(result)
            }

        }
}
