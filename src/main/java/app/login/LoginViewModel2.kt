/*
 * Drives a two-step phone login. A phone number is posted through ppiRepository, and a SUCCESS
 * status is kept in loginState and exchanged through login1FA. A later hurdle with currentFactor
 * at SECOND_FACTOR runs login2FA through performLogin. Pending hurdles go to onHurdleResponse, and
 * process, run when a hurdle finishes, picks the next step from currentFactor, loginState and
 * phoneNumber in that order. Failures become a route pushed with the error to every callback,
 * while successes store tokens, set the login state and navigate. resetLogin returns the shared
 * state to the first-factor start.
 */
package app.login

import android.content.Context
import app.auth.AuthFactor
import app.hurdle.util.HurdleUtils
import app.hurdle4.InstanceResponse
import app.navigation.route.Route
import app.profile3.EmailPasscodeStatus
import app.session2.SessionStore
import app.session3.SessionBundle
import app.session3.SessionRecord
import app.session3.TokenWithExpiry
import app.thread.TaskExecutor
import app.ui.util.empty
import app.ui.util.showToast
import analytics.screen.LoginAnalytics
import api.model.AuthStatusResponse
import auth.flow.AuthFlowResolver
import auth.tokenrefresh.TokenRefreshManager
import auth.tokenrefresh.TokenRefreshResult
import auth3.AuthToken
import auth3.HurdleInstance
import auth3.UserProfile
import session.SessionHelper
import resources.ResourceProvider
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.ErrorResponse
import ppi.PpiRepository
import hurdle.workflow.HurdleCallback
import hurdle.workflow.HurdleRequestOptions
import hurdle.workflow.HurdleCoordinator as HurdleViewModel
import app.hurdle6.HurdleCoordinator
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import login.config.LoginScreenConfig
import request.TokenRequest
import app.login.resources.ResourceKeys
import user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel2(
    hurdleManager: HurdleCoordinator,
    private val context: Context,
    private val gson: Gson,
    private val userSession: SessionHelper,
    private val coreConfig: SessionStore,
    private val userRepository: UserRepository,
    private val tokenRefreshProvider: TokenRefreshManager,
    private val ppiRepository: PpiRepository,
    private val analytics: LoginAnalytics,
    private val resourceProvider: ResourceProvider,
    private val postLoginNavigateHelper: AuthFlowResolver
) : HurdleViewModel(hurdleManager) {
    /**
     * Set only by setPhoneNumber; submitPhoneNumber passes its number straight through, so process
     * can retry the phone step only with a number stored here.
     */
    private var phoneNumber: String? = null
    /**
     * Holds the SUCCESS response from the phone step. While it is non-null, process resumes at
     * processLoginResponse, and the first-factor branch of verifyFactor sends nothing.
     */
    private var loginState: AuthStatusResponse? = null
    /**
     * Changed only by applyInstanceResponse and resetLogin; at SECOND_FACTOR the next completed
     * hurdle goes to performLogin.
     */
    var currentFactor: AuthFactor = AuthFactor.FIRST_FACTOR
        private set
    /**
     * Backing set for callbacks; every error and navigation from this class goes to each member.
     */
    private val listeners = mutableSetOf<HurdleCallback>()

    // When the stored user id differs (another user signs in), waits until the repository reports the session as ready.
    private suspend fun awaitSessionReady(phone: String) {
        // Waits only when the stored user id differs from this value. If the repository never
        // calls back, this suspends indefinitely, and a second callback would make resume throw.
        if (userSession.getUserId() != phone) {
            suspendCoroutine { cont ->
                userRepository.runAfterDelay {
                    cont.resume(Unit)
                }
            }
        }
    }

    /**
     * PENDING with an instance hands the hurdle on; SUCCESS with an issued token stores the status
     * and continues; anything else, including a null body, takes the first-factor failure path.
     */
    private suspend fun submitPhone(phone: String, instanceResponse: InstanceResponse?) {
        val apiRes = ppiRepository.login(
            phoneNumber = phone,
            instanceId = instanceResponse?.instanceId,
            handshakeKey = instanceResponse?.handshakeKey
        )
        val result = apiRes.data
        if (result != null && result.status == "PENDING" && result.instanceResponse != null) {
            onHurdleResponse(result.instanceResponse)
            return
        }
        val tokenInfo = result?.authToken?.issuedToken
        if (result != null && result.status == "SUCCESS" && tokenInfo != null) {
            setLoginState(result)
            return
        }
        val err = withFailureMessage(instanceResponse, apiRes.error)
        verifyFactor(err, AuthFactor.FIRST_FACTOR)
    }

    /**
     * Example: instance state FAILED with code set gives ErrorResponse(code, empty message);
     * FAILED with a null code, another state or a null instance returns the given error unchanged.
     */
    private fun withFailureMessage(
        instanceResponse: InstanceResponse?,
        error: ErrorResponse?
    ): ErrorResponse? {
        return if (instanceResponse != null &&
            instanceResponse.instanceState == "FAILED" &&
            instanceResponse.errorCode != null
        ) {
            ErrorResponse(instanceResponse.errorCode!!, String.empty())
        } else {
            error
        }
    }

    /**
     * Applies each present part of the login1FA bundle in order: tokens stored as first factor,
     * then the profile update and possible navigation, then any further hurdle, which also sets
     * currentFactor.
     */
    private suspend fun handleAuthResult(data: SessionBundle, instanceResponse: AuthStatusResponse) {
        data.tokenResponse?.also { verifyCredentials(it) }
        data.userMeta?.also {
            handleInstanceResponse(it, instanceResponse)
        }
        data.hurdleInstanceMeta?.also { applyInstanceResponse(it) }
    }

    /**
     * Passes the still-stored loginState to updateProfile; the token part finishes the second
     * factor and a hurdle part sets currentFactor.
     */
    private suspend fun handleLoginSuccess(data: SessionRecord) {
        data.userMeta?.apply {
            userRepository.updateProfile(this, loginState)
        }
        data.tokenResponse?.apply {
            completeSecondFactor(this)
        }
        data.hurdleInstanceMeta?.apply {
            applyInstanceResponse(this)
        }
    }

    private suspend fun verifyFactor(
        error: ErrorResponse?,
        factor: AuthFactor
    ) {
        // Kept unless one of the cases below replaces it.
        var route = Route.LoginRoute.path
        when (factor) {
            AuthFactor.SECOND_FACTOR -> {
                // Suspends until the token refresh manager emits a result.
                val result = tokenRefreshProvider.results.first()
                // The toast is posted on the main context because this code also runs from the IO
                // scope launched in process.
                withContext(TaskExecutor.mainContext) {
                    context.showToast(resourceProvider.getString(ResourceKeys.SECOND_FACTOR_ERROR))
                }
                // A Success carrying session info routes to the phone-number login screen with a
                // JSON LoginScreenConfig set to second factor, and a Success without it keeps the
                // default route. Any other result navigates to the default route with retryable
                // set.
                if (result is TokenRefreshResult.Success) {
                    result.sessionInfo?.also {
                        val loginConfig = LoginScreenConfig(
                            authFlow = AuthFactor.SECOND_FACTOR,
                            hurdleInstanceMeta = it
                        )
                        route = Route.LoginRoute.PhoneNumberLoginRoute.withConfig(gson.toJson(loginConfig))
                    }
                    sendLoginRequest(error, route, true)
                } else {
                    sendLoginRequest(error, route, true, true)
                }
            }

            else -> {
                val loginStatus = loginState
                // With no stored status, the route is the failure screen with code and message,
                // replaced by the blocked-account route when HurdleUtils reports the code as
                // terminal.
                if (loginStatus == null) {
                    val message = error?.code
                    route = Route.LoginRoute.PpiLoginFailureRoute.withError(message, error?.message)
                    if (message != null && HurdleUtils.isTerminalError(message)) {
                        route = Route.LoginRoute.PpiAccountBlockedRoute.withErrorCode(message)
                    }
                    sendLoginRequest(error, route, false)
                }
            }
        }
    }

    /**
     * Stores the login1FA tokens, including their refresh token, tagged FIRST_FACTOR.
     */
    private suspend fun verifyCredentials(token: AuthToken) {
        userRepository.refreshSession(
            token = token.token,
            expiry = token.expiry,
            refreshToken = token.refreshToken,
            authFactor = AuthFactor.FIRST_FACTOR
        )
    }

    private suspend fun handleInstanceResponse(
        userProfile: UserProfile,
        profileResponse: AuthStatusResponse
    ) {
        awaitSessionReady(userProfile.userId)
        userRepository.updateProfile(userProfile, profileResponse)
        val profileSummary = profileResponse.authToken?.issuedToken?.profileSummary
        val config = EmailPasscodeStatus(
            profileSummary?.identityEmail,
            profileResponse.isPasswordSet,
            userProfile.isEnablePassCode
        )
        // Only a FIRST_FACTOR profile triggers navigation here; at other levels this method
        // updates and logs without navigating.
        if (userProfile.authLevel == AuthFactor.FIRST_FACTOR) {
            broadcastSessionState()
        }
        // The payload is the JSON of the email, password-set flag and passcode flag.
        analytics.log("LOGIN_1FA_PAGE_LOGIN_SUCCESS") {
            put("response", gson.toJson(config))
        }
    }

    private suspend fun completeSecondFactor(tokenInfo: TokenWithExpiry) {
        // Only token and expiry come from the response; the refresh token passed on is the one
        // already held by coreConfig.
        val storedToken = coreConfig.readRefreshToken()
        userRepository.refreshSession(
            token = tokenInfo.token,
            expiry = tokenInfo.expiry,
            refreshToken = storedToken,
            authFactor = AuthFactor.SECOND_FACTOR
        )
        broadcastSessionState()
        analytics.log("LOGIN_2FA_PAGE_LOGIN_SUCCESS")
    }

    private suspend fun broadcastSessionState() {
        // The state is written before the destination is resolved; that destination becomes the
        // navigation tag sent to every callback.
        coreConfig.writeLoginState(1)
        val destination = postLoginNavigateHelper.resolveNextScreen()
        val options = HurdleRequestOptions(
            tag = destination,
            cancellable = true
        )
        for (listener in callbacks) {
            listener.sendNavigation(options)
        }
    }

    /**
     * Stored before processing, so a hurdle raised while it runs is resumed through loginState in
     * process.
     */
    private suspend fun setLoginState(loginState: AuthStatusResponse) {
        this.loginState = loginState
        processLoginResponse(loginState, null)
    }

    private suspend fun sendLoginRequest(
        error: ErrorResponse?,
        tag: String,
        cancellable: Boolean,
        retryable: Boolean = false
    ) {
        // Every callback gets the error, which may be null, before any of them gets the
        // navigation.
        for (callback in callbacks) {
            callback.processResponse(error)
        }
        val options = HurdleRequestOptions(
            tag = tag,
            cancellable = cancellable,
            retryable = retryable
        )
        for (callback in callbacks) {
            callback.sendNavigation(options)
        }
    }

    private suspend fun processLoginResponse(
        loginStatus: AuthStatusResponse,
        instanceResponse: InstanceResponse?
    ) {
        // Throws if authToken or issuedToken is null; submitPhone only stores statuses that have
        // both.
        val target = loginStatus.authToken!!.issuedToken!!
        val sessionResult = userRepository.login1FA(
            token = target.token,
            instanceId = instanceResponse?.instanceId,
            handshakeKey = instanceResponse?.handshakeKey
        )
        // Runs whether or not login1FA returned a session.
        userRepository.syncPreferences(target)
        val session = sessionResult.data
        if (session != null) {
            handleAuthResult(session, loginStatus)
        } else {
            // Cleared so that verifyFactor's first-factor branch navigates to the failure route
            // and a later process call does not retry this status.
            loginState = null
            val updated = withFailureMessage(instanceResponse, sessionResult.error)
            verifyFactor(updated, AuthFactor.FIRST_FACTOR)
        }
    }

    suspend fun performLogin(instanceResponse: InstanceResponse? = null) {
        // A default request; the only per-call inputs are the hurdle instance id and handshake
        // key.
        val loginRequest = TokenRequest()
        val loginResult = userRepository.login2FA(
            credential = loginRequest,
            instanceId = instanceResponse?.instanceId,
            handshakeKey = instanceResponse?.handshakeKey
        )
        val loginData = loginResult.data
        if (loginData != null) {
            handleLoginSuccess(loginData)
            // Cleared only after handleLoginSuccess, which still passes the stored status to
            // updateProfile.
            loginState = null
        } else {
            val error = withFailureMessage(instanceResponse, loginResult.error)
            verifyFactor(error, AuthFactor.SECOND_FACTOR)
        }
    }

    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    suspend fun submitPhoneNumber(phone: String, instanceResponse: InstanceResponse? = null) {
        // An empty number returns at once, with no callback or navigation.
        if (phone.isEmpty()) return
        submitPhone(phone, instanceResponse)
    }

    /**
     * The hurdle's auth level replaces currentFactor before the hurdle is handed on, so process
     * sees the new factor.
     */
    fun applyInstanceResponse(instanceResponse: HurdleInstance) {
        currentFactor = instanceResponse.authLevel
        onHurdleResponse(instanceResponse.response)
    }

    override suspend fun process(instanceResponse: InstanceResponse, isCancelled: Boolean) {
        // Base handling runs even for a cancelled hurdle; only the follow-up steps are skipped.
        super.process(instanceResponse, isCancelled)
        if (isCancelled) return
        // Launched in ioScope, so process returns before the step runs and the caller does not see
        // its failures.
        TaskExecutor.ioScope.launch {
            when {
                // Order matters: at SECOND_FACTOR performLogin runs even while a loginState is
                // stored.
                currentFactor == AuthFactor.SECOND_FACTOR -> performLogin(instanceResponse)
                loginState != null -> processLoginResponse(loginState!!, instanceResponse)
                // After resetLogin the number is an empty string, not null, so this branch is
                // skipped and the else branch is taken.
                !phoneNumber.isNullOrEmpty() -> phoneNumber?.let { submitPhone(it, instanceResponse) }
                else -> verifyFactor(null, currentFactor)
            }
        }
    }

    suspend fun resetLogin() {
        // Runs before the state below is reset.
        checkCompletion()
        loginState = null
        phoneNumber = String.empty()
        currentFactor = AuthFactor.FIRST_FACTOR
    }

    /**
     * Always zero.
     */
    override val stepCount: Int
        get() = 0

    /**
     * Returns the same set each time, so added callbacks persist across calls.
     */
    override val callbacks: MutableSet<HurdleCallback>
        get() = listeners
}
