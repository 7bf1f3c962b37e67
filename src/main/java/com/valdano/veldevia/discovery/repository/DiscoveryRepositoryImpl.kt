/*
 * Fetches discovery content from a REST backend in three ways: a single section by id, a homepage
 * section by type, and a batch of sections by ids and filters. Each method builds a request with
 * RestRequestBuilder on the IO context, then suspends with suspendCoroutine while a coroutine
 * launched on TaskExecutor.ioScope runs executeRequest and resumes the caller. The body is parsed
 * as ApiResponse wrapping the expected type. The Outcome is successful only when the HTTP call
 * succeeds, the body is non-null, the wrapper reports isSuccess and its data is non-null; every
 * other branch returns a failed Outcome carrying the body parsed as ErrorResponse.
 */
package com.valdano.veldevia.discovery.repository

import android.content.Context
import app.response3.ApiResponse
import ui.base.BaseContextComponent
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import discovery.DiscoveryRepository
import network.request.HttpMethod
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network5.RestRequestBuilder
import app.discovery.section.DiscoverySection
import app.discovery.section.SectionHolder
import app.discovery.homepage.HomepageSection
import discovery.DiscoverySectionType
import sectionlist.DiscoveryFilter
import discovery.DiscoveryResponse as DiscoverySectionsData
import sectionlist.DiscoverySectionsRequest
import app.thread.TaskExecutor

/**
 * The constructor context goes to BaseContextComponent, and the inherited context is what each
 * method hands to RestRequestBuilder; the three methods share no other state.
 */
class DiscoveryRepositoryImpl(context: Context) : BaseContextComponent(context), DiscoveryRepository {

    /**
     * Posts a SectionHolder built from the section type to an endpoint whose section-id
     * placeholder is filled from the path-param map, so the map key must match the name inside the
     * braces.
     */
    override suspend fun getScreenerSection(
        discoverySectionType: DiscoverySectionType,
        sectionId: String
    ): BaseResponse.Outcome<DiscoverySection> {
        return withContext(TaskExecutor.ioContext) {
            val networkRequestExecutor = RestRequestBuilder(context)
                .setSubUrl("apis/discovery/v1/discover/section-id/{section-id}")
                .setPathParams(
                    mapOf("section-id" to sectionId)
                )
                .setRequestType(HttpMethod.POST)
                .setBody(SectionHolder(discoverySectionType))
                .build()
            // The caller stays suspended until one branch calls cont.resume, and each branch calls
            // it exactly once. The work runs in ioScope rather than the caller's scope, so
            // cancelling the caller does not cancel the launched request, and suspendCoroutine
            // itself does not react to cancellation.
            suspendCoroutine { cont ->
                TaskExecutor.ioScope.launch {
                    val restResponse = networkRequestExecutor.executeRequest()
                    // Built before the branch because all three failure paths parse the same body
                    // as ErrorResponse.
                    val errorResponseType = object : TypeToken<ErrorResponse>() {}.type
                    if (restResponse.isSuccess && restResponse.body != null) {
                        // A parameterized Type is needed because a plain ApiResponse class literal
                        // loses DiscoverySection to erasure, and the wrapper's data would not be
                        // deserialized as DiscoverySection.
                        val responseType: Type =
                            TypeToken.getParameterized(
                                ApiResponse::class.java,
                                DiscoverySection::class.java
                            ).type
                        val discoveryResponse: ApiResponse<DiscoverySection>? =
                            restResponse.parseBody(responseType)
                        // Comparing against true folds a null parse result and a false isSuccess
                        // into the same failure branch.
                        if (discoveryResponse?.isSuccess == true) {
                            // A wrapper that reports success but holds no data is still turned
                            // into a failure, so a successful Outcome always carries a non-null
                            // value.
                            if (discoveryResponse.data != null) {
                                cont.resume(
                                    BaseResponse.Outcome(true, discoveryResponse.data)
                                )
                            } else {
                                cont.resume(
                                    BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                                )
                            }
                        } else {
                            cont.resume(
                                BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                            )
                        }
                    } else {
                        // Reached when the HTTP status is unsuccessful or the body is null.
                        cont.resume(
                            BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                        )
                    }
                }
            }
        }
    }

    /**
     * Uses GET with no body, placing the type's type string into the section path segment.
     */
    override suspend fun getDiscoveryHomepageSection(type: DiscoverySectionType): BaseResponse.Outcome<HomepageSection> {
        return withContext(TaskExecutor.ioContext) {
            val networkRequestExecutor = RestRequestBuilder(context)
                .setSubUrl("apis/discovery/v1/discover/section/{section}")
                .setPathParams(mapOf("section" to type.type))
                .setRequestType(HttpMethod.GET)
                .build()

            suspendCoroutine { cont ->
                TaskExecutor.ioScope.launch {
                    val restResponse = networkRequestExecutor.executeRequest()
                    // Same ErrorResponse Type as in the other methods, used by every failure
                    // branch below.
                    val errorResponseType = object : TypeToken<ErrorResponse>() {}.type

                    if (restResponse.isSuccess && restResponse.body != null) {
                        // ApiResponse is parameterized with HomepageSection so the data field
                        // deserializes into that type.
                        val responseType: Type =
                            TypeToken.getParameterized(
                                ApiResponse::class.java, HomepageSection::class.java
                            ).type
                        val networkResp: ApiResponse<HomepageSection>? =
                            restResponse.parseBody(responseType)

                        // A null parse result or a false isSuccess both lead to the failure
                        // branch.
                        if (networkResp?.isSuccess == true) {
                            // Success with null data is still reported as a failure.
                            if (networkResp.data != null) {
                                cont.resume(
                                    BaseResponse.Outcome(true, networkResp.data)
                                )
                            } else {
                                cont.resume(
                                    BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                                )
                            }
                        } else {
                            cont.resume(
                                BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                            )
                        }
                    } else {
                        // Covers an unsuccessful HTTP status or a missing body.
                        cont.resume(
                            BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                        )
                    }
                }
            }
        }

    }

    /**
     * Posts both lists together in one DiscoverySectionsRequest to the base discover endpoint,
     * which has no path parameters; the whole batch comes back as a single DiscoverySectionsData
     * or a single failure.
     */
    override suspend fun getDiscoverySections(
        sectionIds: List<String>,
        filters: List<DiscoveryFilter>
    ): BaseResponse.Outcome<DiscoverySectionsData> {
        return withContext(TaskExecutor.ioContext) {
            val networkRequestExecutor = RestRequestBuilder(context)
                .setSubUrl("apis/discovery/v1/discover")
                .setRequestType(HttpMethod.POST)
                .setBody(DiscoverySectionsRequest(sectionIds, filters))
                .build()

            suspendCoroutine { cont ->
                TaskExecutor.ioScope.launch {
                    val restResponse = networkRequestExecutor.executeRequest()
                    val errorResponseType = object : TypeToken<ErrorResponse>() {}.type

                    if (restResponse.isSuccess && restResponse.body != null) {
                        // DiscoverySectionsData is the aliased DiscoveryResponse, and the data
                        // field is deserialized as that type.
                        val responseType: Type =
                            TypeToken.getParameterized(
                                ApiResponse::class.java, DiscoverySectionsData::class.java
                            ).type
                        val discoveryResponse: ApiResponse<DiscoverySectionsData>? =
                            restResponse.parseBody(responseType)

                        // As in the other methods, isSuccess must be true and data non-null for a
                        // successful Outcome.
                        if (discoveryResponse?.isSuccess == true) {
                            if (discoveryResponse.data != null) {
                                cont.resume(
                                    BaseResponse.Outcome(true, discoveryResponse.data)
                                )
                            } else {
                                cont.resume(
                                    BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                                )
                            }
                        } else {
                            cont.resume(
                                BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                            )
                        }
                    } else {
                        // Covers an unsuccessful HTTP status or a null body.
                        cont.resume(
                            BaseResponse.Outcome(false, null, restResponse.parseBody(errorResponseType))
                        )
                    }
                }
            }
        }

    }

    /**
     * Empty companion object; it declares no members.
     */
    companion object {
    }
}
