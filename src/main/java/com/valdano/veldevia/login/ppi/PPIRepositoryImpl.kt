/*
 * Sends the app's sign-in, one-time-code, PIN, client-key, onboarding and token-refresh calls to
 * one fixed host, each as a POST built with RestRequestBuilder. Most methods move onto
 * TaskExecutor.ioContext first; invalidateInstances stays on the caller's dispatcher. Methods that
 * return BaseResponse hand back the result of executeRequest without reading it. The Outcome
 * methods either unwrap an ApiResponse envelope inside a suspendCoroutine bridge, or, in login,
 * parse the body into both a success type and an error type. The only state kept is the context
 * passed to the base class and the profile repository, which only login uses.
 */
package com.valdano.veldevia.login.ppi

import android.content.Context
import ui.base.BaseContextComponent
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import com.valdano.veldevia.core.network.response.ErrorResponse
import network.request.HttpMethod
import app.hurdle4.HurdleInfo
import app.hurdle4.InvalidateHurdleRequest
import app.hurdle4.SentinelGenerateOtpResponse
import app.hurdle4.SentinelRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.model.AuthStatusResponse
import api.model.AuthTokenInfo
import api.model.EmailLoginRequest
import api.model.EmailPayload
import api.model.RegistrationRequest
import api.model.SmsLoginRequest
import api.model.TokenPairRequest
import api.model.UserInfo
import app.network5.RestRequestBuilder
import identity.ClaimRequest
import identity.PinRequest
import account.profile.UserProfileRepository
import ppi.PpiRepository
import app.response3.ApiResponse
import app.thread.TaskExecutor
import token2.Token
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The context goes to BaseContextComponent, and requests build from the inherited context.
 * mobileSummaryFetcher supplies the device and profile block that login adds to the registration
 * body.
 */
class PPIRepositoryImpl(context: Context, private val mobileSummaryFetcher: UserProfileRepository) : BaseContextComponent(context), PpiRepository {

    companion object {}

    /**
     * The body holds only the email, wrapped in EmailPayload. The caller gets the BaseResponse
     * from executeRequest as it is, so reading success and errors is the caller's job.
     */
    override suspend fun setEmailInit(email: String?, instanceId: String?, token: String?): BaseResponse = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/users/v1/email/set/init")
                .setBody(EmailPayload(email))
                .setRequestType(HttpMethod.POST)
                .build()
                .executeRequest()
    }

    /**
     * instanceId is used twice: it fills the {instanceId} path placeholder and also goes into the
     * EmailLoginRequest body with the email.
     */
    override suspend fun requestEmailOtp(email: String?, instanceId: String?): Outcome<SentinelGenerateOtpResponse> = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/sentinel/app/hurdles/v2/instance/{instanceId}/otp/request")
                .setRequestType(HttpMethod.POST)
                .setPathParams(
                        mapOf(
                                "instanceId" to instanceId
                        )
                )
                .setRetryEnabled(false)
                .setBody(EmailLoginRequest(instanceId = instanceId, email = email))
                .build().run {
                    // Runs the request on the IO scope and resumes with the unwrapped data or the parsed error.
                    suspendCoroutine {
                        // The request runs in a coroutine launched on TaskExecutor.ioScope while
                        // the outer coroutine waits in suspendCoroutine. Every branch below calls
                        // resume exactly once, and that single call is what lets the caller
                        // continue.
                        TaskExecutor.ioScope.launch {
                            executeRequest().run {
                                // The error type is built once here because all three failure
                                // branches read the body as ErrorResponse.
                                val errorType = object : TypeToken<ErrorResponse>() {}.type
                                // The first gate is transport-level success with a body present. A
                                // failed status or a null body goes straight to the final else.
                                if (isSuccess && body != null) {
                                    // getParameterized builds
                                    // ApiResponse<SentinelGenerateOtpResponse> as a runtime Type.
                                    // Generic erasure means ApiResponse::class alone could not
                                    // tell the parser what the data field holds.
                                    val baseResponseType = TypeToken.getParameterized(
                                            ApiResponse::class.java, SentinelGenerateOtpResponse::class.java
                                    ).type
                                    val baseResponse = parseBody<ApiResponse<SentinelGenerateOtpResponse>>(baseResponseType)
                                    // The envelope has its own isSuccess flag, separate from the
                                    // HTTP result. A 200 reply whose envelope reports failure
                                    // still ends as a failed Outcome.
                                    if (baseResponse != null && baseResponse.isSuccess) {
                                        // A successful envelope with null data still counts as
                                        // failure. For example, HTTP 200, envelope isSuccess true
                                        // and data null resumes with Outcome(false, null, error =
                                        // parseBody(errorType)).
                                        baseResponse.data?.run {
                                            it.resume(Outcome(true, this))
                                        } ?: kotlin.run {
                                            it.resume(Outcome(false, null, error = parseBody(errorType)))
                                        }
                                    } else {
                                        it.resume(Outcome(false, null, error = parseBody(errorType)))
                                    }
                                } else {
                                    // This branch covers a non-success status or a missing body.
                                    // The error is still read from whatever body the response
                                    // holds.
                                    it.resume(Outcome(false, null, error = parseBody(errorType)))
                                }
                            }
                        }
                    }
                }
    }

    /**
     * The registration body combines an empty AuthTokenInfo, a UserInfo carrying only the phone
     * number, a fresh profile from mobileSummaryFetcher, the instanceId and the handshakeKey.
     */
    override suspend fun login(phoneNumber: String?, instanceId: String?, handshakeKey: String?): Outcome<AuthStatusResponse> = withContext(TaskExecutor.ioContext) {
        val authTokenInfo: AuthTokenInfo = AuthTokenInfo()
        val userInfo: UserInfo = UserInfo(phoneNumber = phoneNumber)
        // buildProfile runs on every login call, inside the IO context, so each request carries
        // the profile as it is at call time.
        val mobileDetails = mobileSummaryFetcher.buildProfile()

        val registrationRequest = RegistrationRequest(
                authTokenInfo = authTokenInfo,
                userInfo = userInfo,
                mobileDetails = mobileDetails,
                instanceId = instanceId,
                handshakeKey = handshakeKey
        )

        // Unlike the OTP and PIN-init methods, login runs executeRequest directly in this
        // coroutine and parses the response afterwards.
        val response = RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/users/v3/auth")
                .setRequestType(HttpMethod.POST)
                .setRetryEnabled(false)
                .setBody(registrationRequest)
                .setDefaultRetry()
                .build().executeRequest()

        with(response) {
            // The body is parsed as AuthStatusResponse whatever the status. If parsing throws, the
            // exception, target class and raw body go to logCrashlytics, and userData becomes null
            // instead of the failure spreading.
            val userData = try {
                gson.fromJson<AuthStatusResponse>(body, object : TypeToken<AuthStatusResponse>() {}.type)
            } catch (exception: Exception) {
                logCrashlytics(exception, AuthStatusResponse::class.java, body)
                null
            }

            // The same body is parsed a second time as ErrorResponse. Both userData and error can
            // therefore be non-null together, and the caller has to use isSuccess to decide which
            // one applies.
            val error = try {
                gson.fromJson(body, ErrorResponse::class.java)
            } catch (exception: Exception) {
                logCrashlytics(exception, ErrorResponse::class.java, body)
                null
            }
            // Here isSuccess reflects only the transport result. No envelope flag or null-data
            // check is applied, unlike the unwrapped Outcome methods.
            Outcome(isSuccess = isSuccess, userData, error)
        }
    }

    /**
     * The pin and token travel together in a PinRequest body. The BaseResponse comes back
     * unparsed.
     */
    override suspend fun acceptPin(pin: String?, token: String?): BaseResponse = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/users/v1/pin/set/accept")
                .setRetryEnabled(false)
                .setBody(PinRequest(pin = pin, token = token))
                .setRequestType(HttpMethod.POST)
                .build()
                .executeRequest()
    }

    /**
     * This overload sends no body and targets the v1 init path. It uses the same unwrap-or-error
     * bridge as the OTP methods, but with Token as the envelope's data type.
     */
    override suspend fun setPINInit(): BaseResponse.Outcome<Token> = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/users/v1/pin/set/init")
                .setRequestType(HttpMethod.POST)
                .build().run {
                    // Runs the request on the IO scope and resumes with the unwrapped data or the parsed error.
                    suspendCoroutine { continuation ->
                        TaskExecutor.ioScope.launch {
                            // Each call builds its own errorType and responseType inside this
                            // block, so nothing is shared between concurrent PIN-init calls.
                            executeRequest().run {
                                val errorType = object : TypeToken<ErrorResponse>() {}.type
                                if (isSuccess && body != null) {
                                    val responseType = TypeToken.getParameterized(
                                            ApiResponse::class.java, Token::class.java
                                    ).type
                                    val tokenResponse = parseBody<ApiResponse<Token>>(responseType)
                                    // The envelope's isSuccess must be true and data non-null.
                                    // Otherwise the continuation resumes with a failed Outcome
                                    // whose error is parsed from the body.
                                    if (tokenResponse != null && tokenResponse.isSuccess) {
                                        tokenResponse.data?.run {
                                            continuation.resume(Outcome(true, this))
                                        } ?: kotlin.run {
                                            continuation.resume(Outcome(false, null, error = parseBody(errorType)))
                                        }
                                    } else {
                                        continuation.resume(Outcome(false, null, error = parseBody(errorType)))
                                    }
                                } else {
                                    continuation.resume(Outcome(false, null, error = parseBody(errorType)))
                                }
                            }
                        }
                    }
                }
    }

    /**
     * The key names list is posted as the JSON body itself, not wrapped in an object. ANDROID is a
     * fixed segment in the path.
     */
    override suspend fun fetchClientKeys(clientKeys: List<String>?): BaseResponse = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/keystore/v2/keys/client/ANDROID/latest")
                .setBody(clientKeys)
                .setRetryEnabled(false)
                .setRetryCount(3)
                .setRequestType(HttpMethod.POST)
                .build()
                .executeRequest()
    }

    /**
     * This method has no withContext, so the request runs on whatever dispatcher the caller is
     * using. The context parameter shadows the inherited one, so the builder uses the context the
     * caller passes in.
     */
    override suspend fun invalidateInstances(context: Context, instanceIds: List<String>): BaseResponse {
        return RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/sentinel/app/hurdles/v1/instance/invalidate/bulk")
                .setRequestType(HttpMethod.POST)
                .setRetryEnabled(false)
                .setBody(InvalidateHurdleRequest(instanceIds))
                .build()
                .executeRequest()
    }

    /**
     * The HurdleInfo list is wrapped in a SentinelRequest body, and instanceId fills the
     * {instanceId} placeholder in the onboarding path.
     */
    override suspend fun executeOnboarding(list: List<HurdleInfo>, instanceId: String?): BaseResponse {
        return withContext(TaskExecutor.ioContext) {
            val sentinelRequest = SentinelRequest(list)
            RestRequestBuilder(context)
                    .setBaseUrl("https://api.brokerapp.example")
                    .setSubUrl("apis/sentinel/app/hurdles/v1/instance/{instanceId}/onboarding/execute")
                    .setRequestType(HttpMethod.POST)
                    .setRetryEnabled(false)
                    .setPathParams(
                            mapOf<String, String?>(
                                    "instanceId" to instanceId
                            )
                    )
                    .setBody(sentinelRequest)
                    .setDefaultRetry()
                    .build()
                    .executeRequest()
        }
    }

    /**
     * This overload posts the user id and claim token in a ClaimRequest to the v2 init path. Its
     * unwrap logic matches the no-argument setPINInit, and a missing Token counts as failure.
     */
    override suspend fun setPINInit(userId: String?, claimToken: String?): Outcome<Token> = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/users/v2/pin/set/init")
                .setRetryEnabled(false)
                .setBody(ClaimRequest(userId = userId, claimToken = claimToken))
                .setRequestType(HttpMethod.POST)
                .build().run {
                    // Runs the request on the IO scope and resumes with the unwrapped data or the parsed error.
                    suspendCoroutine { continuation ->
                        TaskExecutor.ioScope.launch {
                            // The request runs on the IO scope while the caller stays suspended
                            // until one of the resume calls below.
                            executeRequest().run {
                                val errorType = object : TypeToken<ErrorResponse>() {}.type
                                if (isSuccess && body != null) {
                                    val responseType = TypeToken.getParameterized(
                                            ApiResponse::class.java, Token::class.java
                                    ).type
                                    val tokenResponse = parseBody<ApiResponse<Token>>(responseType)
                                    // A successful status alone is not enough here. The envelope
                                    // must also report success and carry a Token before
                                    // Outcome(true, token) is returned.
                                    if (tokenResponse != null && tokenResponse.isSuccess) {
                                        tokenResponse.data?.run {
                                            continuation.resume(Outcome(true, this))
                                        } ?: kotlin.run {
                                            continuation.resume(Outcome(false, null, error = parseBody(errorType)))
                                        }
                                    } else {
                                        continuation.resume(Outcome(false, null, error = parseBody(errorType)))
                                    }
                                } else {
                                    continuation.resume(Outcome(false, null, error = parseBody(errorType)))
                                }
                            }
                        }
                    }
                }
    }

    /**
     * This hits the same OTP endpoint as requestEmailOtp but sends an SmsLoginRequest with the
     * phone number instead of an email. instanceId again fills both the path and the body.
     */
    override suspend fun requestPhoneNumberOtp(phoneNumber: String?, instanceId: String?): Outcome<SentinelGenerateOtpResponse> = withContext(TaskExecutor.ioContext) {
        RestRequestBuilder(context)
                .setBaseUrl("https://api.brokerapp.example")
                .setSubUrl("apis/sentinel/app/hurdles/v2/instance/{instanceId}/otp/request")
                .setRequestType(HttpMethod.POST)
                .setPathParams(
                        mapOf(
                                "instanceId" to instanceId
                        )
                )
                .setRetryEnabled(false)
                .setBody(SmsLoginRequest(instanceId = instanceId, phoneNumber = phoneNumber))
                .build().run {
                    // Runs the request on the IO scope and resumes with the unwrapped data or the parsed error.
                    suspendCoroutine {
                        // This uses the same launch-and-resume bridge as requestEmailOtp, so
                        // exactly one resume happens on each path through the response handling.
                        TaskExecutor.ioScope.launch {
                            executeRequest().run {
                                val errorType = object : TypeToken<ErrorResponse>() {}.type
                                if (isSuccess && body != null) {
                                    val baseResponseType =
                                            TypeToken.getParameterized(ApiResponse::class.java, SentinelGenerateOtpResponse::class.java).type
                                    // The envelope type is rebuilt for each call before parsing,
                                    // since the data field must come back as
                                    // SentinelGenerateOtpResponse rather than an untyped map.
                                    val baseResponse = parseBody<ApiResponse<SentinelGenerateOtpResponse>>(baseResponseType)
                                    if (baseResponse != null && baseResponse.isSuccess) {
                                        // Null data in an otherwise successful envelope falls
                                        // through to the failed Outcome with an error parsed from
                                        // the body.
                                        baseResponse.data?.run {
                                            it.resume(Outcome(true, this))
                                        } ?: kotlin.run {
                                            it.resume(Outcome(false, null, error = parseBody(errorType)))
                                        }
                                    } else {
                                        it.resume(Outcome(false, null, error = parseBody(errorType)))
                                    }
                                } else {
                                    it.resume(Outcome(false, null, error = parseBody(errorType)))
                                }
                            }
                        }
                    }
                }
    }

    /**
     * userId fills the {userId} path placeholder. The current auth token and refresh token are
     * posted together as a TokenPairRequest. The BaseResponse comes back unparsed for the caller
     * to inspect.
     */
    override suspend fun refreshToken(authToken: String?, refreshToken: String?, userId: String?): BaseResponse {
        return withContext(TaskExecutor.ioContext) {
            RestRequestBuilder(context)
                    .setBaseUrl("https://api.brokerapp.example")
                    .setSubUrl("apis/users/v1/tokenrefresh/{userId}")
                    .setRequestType(HttpMethod.POST)
                    .setPathParams(mapOf(
                            "userId" to userId
                    ))
                    .setBody(TokenPairRequest(authToken, refreshToken))
                    .setRetryEnabled(false)
                    .setRetryCount(3)
                    .build()
                    .executeRequest()
        }

    }
}
