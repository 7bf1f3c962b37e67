/*
 * Drives the KYC part of onboarding against the back end: it starts the KYC workflow, reads the
 * onboarding status and loads the journey steps, with each request built by RestRequestBuilder and
 * run on the TaskExecutor IO context. submitContract and saveContract turn raw responses into
 * calls on the caller's callbacks, while fetchContract and getPVStepsResponse return a
 * BaseResponse.Outcome instead. In submitContract and getPVStepsResponse, a body that fails to
 * parse is logged through logCrashlytics and becomes null. No state is kept between calls beyond
 * the context and the error-message transformer.
 */
package com.valdano.veldevia.onboarding.contract.repository

import android.content.Context
import app.kyc.model.PvMetaDataResponseDto
import app.kyc.model.PvMetaParams
import app.kyc.model.PvStep
import app.network5.RestRequestBuilder
import app.response3.ApiResponse
import app.thread.TaskExecutor
import app.workflow.WorkFlow
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider
import killswitch.KillSwitchData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.request.HttpMethod
import ratelimit.RateLimitChecker
import ui.base.BaseContextComponent

class UserOnBoardingRepository(
    context: Context,
    private val transformer: ErrorMessageProvider
) : BaseContextComponent(context), ContractRepository {

    override suspend fun submitContract(
        onRateLimited: suspend (KillSwitchData) -> Unit,
        onError: suspend (ErrorResponse) -> Unit,
        onSuccess: suspend (PvMetaParams) -> Unit,
        onMissingToken: suspend () -> Unit
    ) {
        val response = initKycWorkflow()
        // Parsing is attempted even on a failed response, and a body that is not a
        // PvMetaDataResponseDto yields null, which sends control to the error branch below.
        val pVMetaData = try {
            response.gson.fromJson<PvMetaDataResponseDto>(
                response.body,
                object : TypeToken<PvMetaDataResponseDto>() {}.type
            )
        } catch (e: Exception) {
            response.logCrashlytics(e, PvMetaDataResponseDto::class.java, response.body)
            null
        }

        if (pVMetaData == null || !response.isSuccess) {
            // The same body is reread as ErrorResponse; if that parse also fails, no callback
            // fires and the method just returns.
            val errorResponse = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            if (errorResponse != null) {
                // When the checker reports the retry count as rate limited, the error becomes
                // kill-switch data built from the transformer's message for the error code; if the
                // transformer has no message for that code, nothing is reported.
                if (RateLimitChecker.isRateLimited(response.retryCount)) {
                    transformer.getErrorMessage(errorResponse.code)?.let {
                        onRateLimited(KillSwitchData(it.title, it.subTitle))
                    }
                } else {
                    onError(errorResponse)
                }
            }
            return
        }

        // A missing tenant name or intent falls back to a fixed default, but a missing session
        // token cannot be defaulted, so onMissingToken fires instead of onSuccess.
        val data = pVMetaData.getData()
        val tenantName = data?.getTenantName() ?: "veldeviaOnboarding"
        val intent = data?.getIntent() ?: "sb"
        val sessionToken = data?.getSessionToken() ?: run {
            onMissingToken()
            return
        }
        onSuccess(PvMetaParams(tenantName, intent, sessionToken))
    }

    override suspend fun fetchContract(): BaseResponse.Outcome<WorkFlow?> {
        return withContext(TaskExecutor.getIoContext()) {
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/useronboarding/v2/on-boarding/status")
                .setRequestType(HttpMethod.GET).build()
            // Bridges the launched request back to this coroutine, and each branch below resumes
            // the continuation once. The outcome is a success only when the HTTP call succeeded,
            // the ApiResponse envelope reports success and its data is non-null.
            suspendCoroutine { continuation ->
                TaskExecutor.getIoScope().launch {
                    val response = request.executeRequest()
                    fun success(data: WorkFlow?) = continuation.resume(
                        BaseResponse.Outcome(true, data = data)
                    )

                    fun failed(error: ErrorResponse?) = continuation.resume(
                        BaseResponse.Outcome(false, null, error)
                    )


                    // Every failure path reparses the raw body as ErrorResponse, so the outcome's
                    // error may be null when the body is not an error payload.
                    val errorResponseType = object : TypeToken<ErrorResponse?>() {}.type
                    if (response.isSuccess && response.body != null) {
                        val workFlow = response.parseBody<ApiResponse<WorkFlow>?>(
                            com.google.gson.reflect.TypeToken.getParameterized(
                                ApiResponse::class.java,
                                WorkFlow::class.java
                            ).type
                        )
                        if (workFlow != null && workFlow.isSuccess) {
                            val workFlowData = workFlow.data
                            if (workFlowData != null) success(workFlowData) else failed(
                                response.parseBody<ErrorResponse>(errorResponseType)
                            )
                        } else {
                            failed(response.parseBody<ErrorResponse>(errorResponseType))
                        }
                    } else {
                        failed(response.parseBody<ErrorResponse>(errorResponseType))
                    }
                }

            }

        }
    }

    /**
     * Sends the POST that starts the KYC workflow and returns the raw response unparsed, leaving
     * the success check and parsing to submitContract.
     */
    suspend fun initKycWorkflow(): BaseResponse =
        withContext(TaskExecutor.getIoContext()) {
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/useronboarding/v1/workflow/kyc/init")
                .setRequestType(HttpMethod.POST).build()
            request.executeRequest()
        }


    suspend fun getPVStepsResponse(): BaseResponse.Outcome<List<PvStep>?> {
        return withContext(TaskExecutor.getIoContext()) {
            val response = RestRequestBuilder(context)
                .setSubUrl("apis/useronboarding/v1/journey/steps")
                .setRequestType(HttpMethod.GET)
                .setRetryEnabled(true)
                .build()
                .executeRequest()

            // The body is parsed both as a step list and as ErrorResponse regardless of status, so
            // the outcome carries whichever parse succeeded; a failed parse is logged and becomes
            // null.
            val data: ApiResponse<List<PvStep>>? = try {
                response.gson.fromJson(
                    response.body,
                    object : TypeToken<ApiResponse<List<PvStep>>>() {}.type
                )
            } catch (e: Exception) {
                response.logCrashlytics(e, ApiResponse::class.java, response.body)
                null
            }
            BaseResponse.Outcome(
                response.isSuccess, data?.data, try {
                    response.gson.fromJson(response.body, ErrorResponse::class.java)

                } catch (e: Exception) {
                    response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                    null

                }

            )
        }
    }

    override suspend fun saveContract(
        onError: suspend (ErrorResponse) -> Unit,
        onSuccess: suspend (List<PvStep>) -> Unit
    ) {
        val response = getPVStepsResponse()
        if (response.isSuccess && response.data != null) {
            val data = response.data
            // Only the steps under the KYC_VERIFICATION entry are delivered. If that entry is
            // absent, neither callback fires; an entry without steps delivers an empty list.
            val contractSteps = data?.find {
                it.getId() == "KYC_VERIFICATION"
            }
            val steps = contractSteps?.getSteps() ?: return
            onSuccess(steps.sortedWith(ItemOrderComparator()))
        } else {
            // A failed response whose body could not be parsed as an error fires neither callback.
            if (response.error != null)
                onError(response.error)
        }
    }

    /**
     * Orders steps by ascending priority, so for priorities 3, 1 and 2, saveContract delivers the
     * steps as 1, 2, 3.
     */
    private class ItemOrderComparator : Comparator<PvStep> {
        override fun compare(o1: PvStep, o2: PvStep): Int =
            compareValues(o1.getPriority(), o2.getPriority())
    }

    companion object

}
