/*
 * Persists session tokens and user profile data, and sends the authentication and passcode REST
 * calls for the login flow. Tokens go straight into SessionStore, while updateProfile merges the
 * remote auth status with the stored email/passcode status and the existing profile row before
 * saving both. Several network methods build a RestRequestBuilder request on the IO context and
 * then suspend until a coroutine launched on TaskExecutor.ioScope resumes them with the processed
 * outcome. updateProfile reads the stored EmailPasscodeStatus through fetchUserConfig and writes
 * the merged copy back through saveUser, so that stored JSON is shared by both paths.
 */
package com.valdano.veldevia.login.shared.repository

import android.content.Context
import api.model.AuthStatusResponse
import api.model.ProfileSummary
import api.model.TokenProfileResponse
import app.auth.AuthFactor
import app.dao.ProfileDao
import app.hurdle4.SentinelGenerateOtpResponseData
import app.hurdle.util.HurdleUtils
import app.network5.RestRequestBuilder
import app.profile4.PersonalDetails
import app.profile4.ProfileData
import app.profile4.ProfileEntity
import app.profile3.EmailPasscodeStatus
import app.remoteconfig.UserConfig
import app.session2.SessionStore
import app.thread.TaskExecutor
import app.ui.util.empty
import session.SessionHelper
import auth3.UserProfile
import auth2.SessionCredentials
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.auth6.AuthToken
import app.session3.SessionBundle
import app.session3.SessionRecord
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.BaseResponse.Outcome
import token2.ClaimToken
import com.valdano.veldevia.core.network.response.ErrorResponse
import hurdles.HurdleApi
import identity.PanDobRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import network.request.HttpMethod
import user.UserRepository
import token.TokenHolder
import token.Credential2
import ui.base.BaseContextComponent
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Two SessionHelper instances are injected: observeProfile reads the user id from userSession,
 * while clearSession goes through sessionHelper.
 */
class UserRepositoryImpl(
    context: Context,
    private val gson: Gson,
    private val userConfig: UserConfig,
    private val coreConfig: SessionStore,
    private val userSession: SessionHelper,
    private val profileDao: ProfileDao,
    private val sessionHelper: SessionHelper,
    private val hurdleRepository: HurdleApi,
) : BaseContextComponent(context), UserRepository {
 
    /**
     * Writes the token, expiry and refresh token under the Ppi keys, which are separate from the
     * keys that refreshSession writes.
     */
    override suspend fun syncPreferences(tokenProfile: TokenProfileResponse) {
        coreConfig.writePpiToken(tokenProfile.token)
        coreConfig.writePpiTokenExpiry(tokenProfile.tokenExpiry)
        coreConfig.writePpiRefreshToken(tokenProfile.refreshToken)
    }
    /**
     * Overwrites the main token, refresh token and expiry, and records the auth level as
     * authFactor.label; null tokens are passed to the store unchanged.
     */
    override suspend fun refreshSession(
        token: String?, expiry: Long, refreshToken: String?, authFactor: AuthFactor
    ) {
        coreConfig.writeToken(token)
        coreConfig.writeRefreshToken(refreshToken)
        coreConfig.writeTokenExpiry(expiry)
        coreConfig.writeUserAuthLevel(authFactor.label)
    }

    override suspend fun updateProfile(userProfile: UserProfile, authStatus: AuthStatusResponse?) {
        withContext(TaskExecutor.ioContext) {
            userConfig.savePhoneNumber(userProfile.phoneNumber)
            coreConfig.writeHashedUserId(userProfile.userId)
            userConfig.saveNewUser(userProfile.isNewUser)
            coreConfig.writeOnboardingStatus(userProfile.onboardingStatus)

            // The summary sits behind three nullable steps, so it is null whenever authStatus or
            // any link in the chain is missing.
            val userProfileSync = authStatus?.authToken?.issuedToken?.profileSummary
            val passcode = fetchUserConfig()

            // Remote values win and stored ones fill gaps: if authStatus is null, email and
            // passcodeSet keep the values already stored, while passcodeEnabled always comes from
            // userProfile.isEnablePassCode.
            val email = userProfileSync?.identityEmail ?: passcode.email
            val passcodeEnabled = authStatus?.isPasswordSet ?: passcode.passcodeSet
            val isBiometricEnabled = userProfile.isEnablePassCode

            val emailPasscodeStatus = passcode.copy(
                email = email,
                passcodeSet = passcodeEnabled,
                passcodeEnabled = isBiometricEnabled
            )

            // The merged status is saved as JSON before the profile row, so later fetchUserConfig
            // calls return it.
            saveUser(emailPasscodeStatus)

            // mapToProfile is not suspending and reads the existing row from the DAO, so it relies
            // on running inside this IO context.
            profileDao.saveProfile(mapToProfile(userProfile, userProfileSync))
        }
    }

    /**
     * Builds the row by merging three sources with a different precedence per field: email is
     * userProfile, then local, then sync; image is local, then sync; name is sync, then local,
     * then userProfile. For example, with sync name null, local "A" and userProfile "B", the name
     * becomes "A".
     */
    private fun mapToProfile(userProfile: UserProfile, userProfileSync: ProfileSummary?): ProfileEntity {
        val id = userProfile.userId

        val existing = profileDao.getProfile(id)

        val local = existing?.profileData?.personalDetails
        val identityEmail = userProfile.emailId
            ?: local?.emailAddress
            ?:userProfileSync?.identityEmail
        val profileImage = local?.profileImageId
            ?: userProfileSync?.profileImageUrl
        val name = userProfileSync?.name
            ?: local?.name
            ?: userProfile.name

        // Demat details and the other personal fields come only from the existing row, so on the
        // first save for an id they are null; the mobile number is always rebuilt, masked, from
        // userProfile.phoneNumber.
        val profileData = ProfileData(
            dematAccountDetails = existing?.profileData?.dematAccountDetails,
            personalDetails = PersonalDetails(
                correspondenceAddress = local?.correspondenceAddress,
                dateOfBirth = local?.dateOfBirth,
                emailAddress = identityEmail,
                gender = local?.gender,
                maritalStatus = local?.maritalStatus,
                mobileNumber = HurdleUtils.maskPhoneNumber(userProfile.phoneNumber),
                name = name,
                pan = local?.pan,
                profileImageId = profileImage
            )
        )
        return ProfileEntity(id, profileData)
    }

    override suspend fun clearSession() {
        withContext(TaskExecutor.ioContext) {
            sessionHelper.clearSession()
        }
    }

    /**
     * Returns at once; the swapped flag is written before the 200 ms wait, and the block then runs
     * on an IO-scope coroutine rather than on the caller's thread.
     */
    override fun runAfterDelay(completionBlock: () -> Unit) {
        TaskExecutor.ioScope.launch {
            coreConfig.writeUserSwapped(true)
            delay(200)
            completionBlock()
        }
    }

    /**
     * Posts to the activatePassCode endpoint with no body, and the outcome comes from
     * processPeldeRa on the built request.
     */
    override suspend fun peldeRa(instanceId: String?, handshakeKey: String?): Outcome<SessionRecord> {
        return withContext(TaskExecutor.ioContext) {
            val url = "apis/meta/v1/activatePassCode"
            val requestBuilder = RestRequestBuilder(context)
                .setSubUrl(url)
                .setRequestType(HttpMethod.POST)
            // Each header is added only when its value is non-null, so a null leaves the header
            // absent rather than sending it empty.
            if (instanceId != null) {
                requestBuilder.addHeader("X-Instance-Id",instanceId)
            }
            if (handshakeKey != null) {
                requestBuilder.addHeader("X-Handshake-Key",handshakeKey)
            }
            val request = requestBuilder.build()
            // suspendCoroutine holds the withContext block until the launched coroutine resumes
            // the continuation; resuming it a second time would throw.
            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    continuation.resume(request.processPeldeRa())
                }
            }
        }
    }

    override suspend fun login1FA(token: String, instanceId: String?, handshakeKey: String?): Outcome<SessionBundle> {
        return withContext(TaskExecutor.ioContext) {
            val requestBuilder = RestRequestBuilder(context)
                .setSubUrl("apis/meta/v3/login")
                .setRequestType(HttpMethod.POST)
                .setRetryEnabled(false)
                .setBody(TokenHolder(token))
            if (instanceId != null) {
                requestBuilder.addHeader("X-Instance-Id",instanceId)
            }
            if (handshakeKey != null) {
                requestBuilder.addHeader("X-Handshake-Key",handshakeKey)
            }
            val request = requestBuilder.build()

            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    // The processor receives the continuation, so this call returns only once the
                    // processor resumes it with the outcome.
                    Login1FaRequestProcessor(request, continuation)()
                }
            }
        }
    }

    /**
     * withContext covers only building the flow; the DAO flow emits whenever a collector gathers
     * it, and distinctUntilChanged drops consecutive emissions that are equal.
     */
    override suspend fun observeProfile(): Flow<ProfileEntity> {
        return withContext(TaskExecutor.ioContext) {
            // A missing user id falls back to an empty id instead of an empty flow
            val userId = userSession.getUserId() ?: String.empty()

            // ProfileDao is Java and returns a raw Flow of profile rows
            @Suppress("UNCHECKED_CAST")
            (profileDao.observeProfile(userId) as Flow<ProfileEntity>).distinctUntilChanged().map { it }
        }
    }

    /**
     * Same header and continuation pattern as login1FA, but the credential object is sent as the
     * body and retries keep the builder default.
     */
    override suspend fun login2FA(credential: Credential2, instanceId: String?, handshakeKey: String?): Outcome<SessionRecord> {
        return withContext(TaskExecutor.ioContext) {
            val requestBuilder = RestRequestBuilder(context)
                .setSubUrl("apis/meta/v2/2fa")
                .setRequestType(HttpMethod.POST)
                .setBody(credential)
            if (instanceId != null) {
                requestBuilder.addHeader("X-Instance-Id",instanceId)
            }
            if (handshakeKey != null) {
                requestBuilder.addHeader("X-Handshake-Key",handshakeKey)
            }
            val request = requestBuilder.build()

            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    // As in login1FA, the outcome arrives only when the processor resumes the
                    // continuation.
                    Login2FaRequestProcessor(request, continuation)()
                }
            }
        }
    }

    /**
     * Sends the list of public keys and returns executeRequest's BaseResponse directly, without
     * the suspendCoroutine bridge.
     */
    override suspend fun fetchClientKeys(publicKeys: List<String>): BaseResponse {
        return withContext(TaskExecutor.ioContext) {
            val request = RestRequestBuilder(context)
                .setSubUrl("apis/keystore/v2/keys/client/ANDROID/latest")
                .setBody(publicKeys)
                .setRetryEnabled(false)
                .setRetryCount(3)
                .setRequestType(HttpMethod.POST)
                .build()

            request.executeRequest()
        }
    }

    /**
     * Sends the email and token together as SessionCredentials, and the raw BaseResponse is
     * returned to the caller.
     */
    override suspend fun confirmEmail(email: String, token: String): BaseResponse {
        return withContext(TaskExecutor.ioContext) {
            val requestModel = SessionCredentials(email, token)
            val request =
                RestRequestBuilder(context)
                .setSubUrl("apis/meta/v1/users/confirmEmail")
                .setBody(requestModel)
                .setRequestType(HttpMethod.POST)
                .build()

            request.executeRequest()
        }
    }

    override suspend fun requestSentinelOtp(
        identifier: String?,
        purpose: String?
    ): Outcome<SentinelGenerateOtpResponseData> {
        return withContext(TaskExecutor.ioContext) {
            // The OTP request goes through HurdleApi rather than RestRequestBuilder, and only the
            // raw response is handled here.
            val responseRaw = hurdleRepository.requestOtp(context, purpose, identifier)
            val isSuccess = responseRaw.isSuccess
            // Parse failures are logged and reported as a missing body
            val successBody: SentinelGenerateOtpResponseData? = try {
                responseRaw.gson.fromJson(
                    responseRaw.body,
                    object : TypeToken<SentinelGenerateOtpResponseData>() {}.type
                )
            } catch (e: Exception) {
                responseRaw.logCrashlytics(e, SentinelGenerateOtpResponseData::class.java, responseRaw.body)
                null
            }
            // Each parse fails on its own: a body that fits only one type still yields that one,
            // with the other set to null.
            val errorResponse: ErrorResponse? = try {
                responseRaw.gson.fromJson(responseRaw.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                responseRaw.logCrashlytics(e, ErrorResponse::class.java, responseRaw.body)
                null
            }
            // Packs the success flag and whichever bodies parsed into one Outcome.
            Outcome(isSuccess, successBody, errorResponse)
        }
    }

    /**
     * Runs on the caller's context; the status is serialized with the injected Gson, and
     * loadEmailPasscodeStatus reads it back.
     */
    override suspend fun saveUser(emailStatus: EmailPasscodeStatus) {
        val data = gson.toJson(emailStatus)
        userConfig.saveEmailPasscodeStatus(data)
    }

    /**
     * PAN and date of birth are passed to PanDobRequest even when null, and
     * processResetPasscodeInit resumes the continuation.
     */
    override suspend fun resetPasscodeInit(pan: String?, dateOfBirth: String?): Outcome<ClaimToken> {
        return withContext(TaskExecutor.ioContext) {
            val url = "apis/meta/v1/passCode/init"
            val request = RestRequestBuilder(context)
                .setSubUrl(url)
                .setRequestType(HttpMethod.POST)
                .setBody(PanDobRequest(pan, dateOfBirth))
                .build()
            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    processResetPasscodeInit(request, continuation)
                }
            }
        }
    }

    /**
     * Posts with no body; processEnableBiometric's result resumes the suspended call.
     */
    override suspend fun enableBiometric(): Outcome<AuthToken> {
        return withContext(TaskExecutor.ioContext) {
            val url = "apis/meta/v1/users/biometric/enable"
            val request = RestRequestBuilder(context)
                .setSubUrl(url)
                .setRequestType(HttpMethod.POST)
                .build()

            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    continuation.resume(request.processEnableBiometric())
                }
            }
        }

    }

    /**
     * Same bodyless POST pattern, resumed by processSetPasscodeInit.
     */
    override suspend fun setPasscodeInit(): Outcome<ClaimToken> {
        return withContext(TaskExecutor.ioContext) {
            val url = "apis/meta/v1/passCode/set/init"
            val request = RestRequestBuilder(context)
                .setSubUrl(url)
                .setRequestType(HttpMethod.POST)
                .build()

            suspendCoroutine { continuation ->
                TaskExecutor.ioScope.launch {
                    processSetPasscodeInit(request, continuation)
                }
            }
        }
    }

    /**
     * No IO switch here; updateProfile already calls it from inside its IO context.
     */
    override suspend fun fetchUserConfig(): EmailPasscodeStatus {
        return userConfig.loadEmailPasscodeStatus()
    }

    companion object
}
