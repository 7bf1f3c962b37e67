/*
 * Drives a one-step PIN change and sign-in for the hurdle flow, reporting each outcome to the
 * registered callbacks. A reset starts in startPinReset, which gets a PPI token either directly or
 * by exchanging a claim token and the current PIN, then passes it through handleResponse to
 * setPin. setPin submits the new passcode, and only a parsed success body leads to marking the
 * passcode as set and logging in with the same token through login2FA. A successful login, like
 * the one in requestPin, ends in handleChallenge, which refreshes the session, records the
 * signed-in state and sends each callback a navigation request for the resolved next screen. A
 * missing result or failed step instead hands an ErrorResponse, possibly null, to each callback's
 * processResponse.
 */
package com.valdano.veldevia.login.authentication.workflow.resetpin

import app.response3.ApiResponse
import app.auth.AuthFactor
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.session2.SessionStore
import token.TokenCredential
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleCoordinator
import hurdle.workflow.HurdleRequestOptions
import app.hurdle4.InstanceResponse
import app.hurdle6.HurdleCoordinator as HurdleManager
import auth.flow.AuthFlowResolver
import app.session3.TokenWithExpiry
import ppi.PpiRepository
import auth3.UserProfile
import session.SessionHelper
import token2.Token
import user.UserRepository

class PinSetupWorkflow(
    hurdleManager: HurdleManager,
    private val coreConfig: SessionStore,
    private val ppiRepository: PpiRepository,
    private val userRepository: UserRepository,
    private val userSession: SessionHelper,
    private val postLoginNavigateHelper: AuthFlowResolver
) : HurdleCoordinator(hurdleManager) {
    override val stepCount: Int
        get() = 1

    /**
     * Backing set for callbacks; an equal callback added twice is held once, so it is notified
     * once.
     */
    private var observers: MutableSet<HurdleCallback> = mutableSetOf()

    override val callbacks: MutableSet<HurdleCallback>
        get() = observers

    suspend fun start() {
        checkCompletion()
    }

    /**
     * passcode is the new PIN; currentPin is read only in the branch where it is not flagged
     * wrong.
     */
    suspend fun startPinReset(passcode: String, currentPin: String, isCurrentPinWrong: Boolean) {
        //if current pin is wrong then fetch a PPI token, else fetch a claim token and verify the current pin with it
        if (isCurrentPinWrong) {
            val ppiTokenResponse = ppiRepository.setPINInit()
            handleResponse(passcode, ppiTokenResponse)
        } else {
            val claimToken = userRepository.setPasscodeInit()
            // Null data and a null claimToken both take the error branch, which forwards
            // claimToken.error even when that is null too.
            claimToken.data?.claimToken?.let {
                verifyAndSetPin(passcode, currentPin, it)
            } ?: run {
                notifyError(claimToken.error)
            }
        }
    }

    override suspend fun process(response: InstanceResponse, isAccepted: Boolean) {
        super.process(response, isAccepted)
        if (isAccepted) {
            return
        }
    }

    /**
     * Both arguments are forwarded as given, null included; a result without tokenResponse reports
     * its error instead of navigating.
     */
    suspend fun requestPin(email: String? = null, phoneNumber: String? = null) {
        val result = userRepository.peldeRa(email, phoneNumber)
        val oauthToken = result.data?.tokenResponse
        val userMeta = result.data?.userMeta
        if (oauthToken != null) {
            handleChallenge(oauthToken, userMeta)
        } else {
            notifyError(result.error)
        }
    }

    /**
     * The third argument is sent with the current PIN to setPINInit, and the token that comes back
     * is the one used to set the PIN and log in.
     */
    suspend fun verifyAndSetPin(passcode: String, currentPin: String, ppiToken: String) {
        val response = ppiRepository.setPINInit(currentPin, ppiToken)
        handleResponse(passcode, response)
    }

    private suspend fun handleChallenge(oauthToken: TokenWithExpiry, userMeta: UserProfile?) {
        val deviceId = coreConfig.readRefreshToken()
        // The session is verified as a second factor and marked signed in before the next screen
        // is resolved, so navigation sees the signed-in state.
        userRepository.refreshSession(oauthToken.token, oauthToken.expiry, deviceId, AuthFactor.SECOND_FACTOR)
        coreConfig.writeLoginState(1)
        userMeta?.let { userRepository.updateProfile(it, null) }
        val nextTag = postLoginNavigateHelper.resolveNextScreen()
        val requestOptions = HurdleRequestOptions(tag = nextTag, cancellable = true)
        callbacks.forEach { it.sendNavigation(requestOptions) }
    }

    /**
     * Only the token field of the outcome data is used; null data reports response.error.
     */
    private suspend fun handleResponse(passcode: String, response: BaseResponse.Outcome<Token>) {
        response.data?.let {
            onPinTokenReceived(passcode, it.token)
        } ?: run {
            notifyError(response.error)
        }
    }

    private suspend fun onPinTokenReceived(passcode: String, ppiToken: String) {
        setPin(passcode, ppiToken)
    }

    /**
     * Logs in with the same token that was used to set the PIN.
     */
    private suspend fun fetchPinState(ppiToken: String) {
        val result = userRepository.login2FA(TokenCredential(ppiToken), null, null)
        val oauthToken = result.data?.tokenResponse
        val userMeta = result.data?.userMeta
        if (oauthToken != null) {
            handleChallenge(oauthToken, userMeta)
        } else {
            notifyError(result.error)
        }
    }

    private suspend fun setPin(passcode: String, ppiToken: String) {
        val response = ppiRepository.acceptPin(passcode, ppiToken)
        // A body that cannot be parsed is reported and treated as a failed update
        val successResponse = try {
            response.gson.fromJson<ApiResponse<Unit>>(response.body, object : TypeToken<ApiResponse<Unit>>() {}.type)
        } catch (e: Exception) {
            response.logCrashlytics(e, ApiResponse::class.java, response.body)
            null
        }
        // A failed parse or isSuccess false both take the error path; passcodeSet is saved before
        // login2FA runs, so it stays stored even if that login fails.
        if (successResponse?.isSuccess == true) {
            val emailPasscodeStatus = userRepository.fetchUserConfig()
            userRepository.saveUser(emailPasscodeStatus.copy(passcodeSet = true))
            fetchPinState(ppiToken)
        } else {
            // The same body is parsed again as an ErrorResponse; if that also fails, the callbacks
            // receive null.
            val error = try {
                response.gson.fromJson(response.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                response.logCrashlytics(e, ErrorResponse::class.java, response.body)
                null
            }
            notifyError(error)
        }
    }

    /**
     * Every callback receives the same error object, null included.
     */
    private suspend fun notifyError(error: ErrorResponse?) {
        callbacks.forEach { it.processResponse(error) }
    }
}
