/*
 * Drives the splash screen: on creation it publishes a login flag through loggedInStateFlow and
 * checks the stored tokens, then publishes either a route string through navigationStateFlow or an
 * error through splashStateFlow. If either token is missing, it routes to the login path.
 * Otherwise it waits for the first result from the token refresh manager. A success stores the
 * returned profile and routes either to phone-number login, carrying a JSON config built from the
 * session info, or to the screen the flow resolver picks; a failure becomes an error message.
 */
package com.valdano.veldevia.ui.splash

import android.content.Context
import app.auth.AuthFactor
import app.device2.DeviceStateLoader
import app.navigation.route.Route
import app.session2.SessionStore
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import auth.flow.AuthFlowResolver
import auth.tokenrefresh.TokenRefreshManager
import auth.tokenrefresh.TokenRefreshResult
import auth3.HurdleInstance
import com.google.gson.Gson
import com.valdano.veldevia.R
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import login.config.LoginScreenConfig
import uistate.ErrorMessageResolver
import app.killswitch.ui.model.OrderListUiState
import user.UserRepository

class SplashViewModel(
    private val context: Context,
    private val gson: Gson,
    private val coreConfig: SessionStore,
    private val postLoginNavigateHelper: AuthFlowResolver,
    private val tokenRefreshProvider: TokenRefreshManager,
    private val userRepository: UserRepository
) : BaseViewModel() {
    private val splashState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val splashStateFlow: StateFlow<OrderListUiState> = splashState.asStateFlow()

    /**
     * Starts as an empty string and is assigned only by emitEmptyState, emitConfigState and
     * fetchPostLoginDestination.
     */
    private val navigationState = MutableStateFlow(String.empty())
    val navigationStateFlow: StateFlow<String> = navigationState.asStateFlow()

    private val loggedInState = MutableStateFlow(false)
    val loggedInStateFlow: StateFlow<Boolean> = loggedInState.asStateFlow()

    override fun defaultErrorMessage(): String {
        return context.getString(R.string.something_went_wrong)
    }

    /**
     * The Boolean returned by checkLoginStatus is discarded here; only its emission into
     * loggedInState is used.
     */
    init {
        launchInLifecycle {
            checkLoginStatus()
        }
        launchTokenRefresh()
    }

    /**
     * Shows the waiting text and then runs the same token check as init, so each call can route or
     * fail again.
     */
    fun showPleaseWait(): Job {
        return launchInLifecycle {
            splashState.update {
                OrderListUiState.LoadingState(
                    resourceProvider.getString(R.string.please_wait)
                )
            }
            launchTokenRefresh()
        }
    }

    private suspend fun checkLoginStatus(): Boolean {
        val loginStatus = DeviceStateLoader.instance.buildState().loginFlag.toBoolean()
        loggedInState.emit(loginStatus)
        return loginStatus
    }

    private fun launchTokenRefresh(): Job {
        return launchInLifecycle {
            val token = coreConfig.readToken()
            val refreshToken = coreConfig.readRefreshToken()
            // Example: a stored token with a null refresh token counts as missing and routes to
            // the login path without waiting for a refresh.
            if (hasMissingTokens(token, refreshToken)) {
                emitEmptyState()
            } else {
                launchConfigFetch()
            }
        }
    }

    // Waits for the first token refresh result and routes to the matching screen.
    private fun launchConfigFetch(): Job {
        return launchInLifecycle {
            val result = tokenRefreshProvider.results.first()
            // A Failure with no response passes a null code to the resolver; any result that is
            // neither Success nor Failure leaves every state unchanged.
            if (result !is TokenRefreshResult.Success) {
                if (result is TokenRefreshResult.Failure) {
                    val responseCode = result.response?.code
                    updateSplashState(responseCode, defaultErrorMessage())
                }
                return@launchInLifecycle
            }
            val profile = result.token
            // A null token only skips the profile update; routing still continues below.
            if (profile != null) {
                userRepository.updateProfile(profile, null)
            }
            val meta = result.sessionInfo
            // Session info decides the route: when present, phone-number login with that info;
            // when absent, whatever the resolver returns.
            if (meta != null) {
                emitConfigState(meta)
            } else {
                fetchPostLoginDestination()
            }
        }
    }

    /**
     * The JSON string is embedded into the route by withConfig, so the fields of LoginScreenConfig
     * are what the destination receives.
     */
    private fun buildConfigJson(
        authLevel: AuthFactor,
        hurdleInstanceMeta: HurdleInstance,
    ): String {
        val payload = LoginScreenConfig(
            authFlow = authLevel,
            hurdleInstanceMeta = hurdleInstanceMeta
        )
        return gson.toJson(payload)
    }

    private suspend fun fetchPostLoginDestination() {
        navigationState.value = postLoginNavigateHelper.resolveNextScreen()
    }

    private fun emitEmptyState() {
        navigationState.value = Route.LoginRoute.path
    }

    private fun emitConfigState(hurdleInstanceMeta: HurdleInstance) {
        val authLevel = hurdleInstanceMeta.authLevel
        navigationState.value = Route.LoginRoute.PhoneNumberLoginRoute.withConfig(
            config = buildConfigJson(authLevel, hurdleInstanceMeta)
        )
    }

    private fun updateSplashState(code: String?, message: String) {
        // The resolver may return null, in which case the default message is shown.
        val errorMessage = ErrorMessageResolver(code, message).resolve()
        splashState.update {
            OrderListUiState.ErrorState(
                message = errorMessage ?: defaultErrorMessage()
            )
        }
    }

    private fun hasMissingTokens(token: String?, refreshToken: String?): Boolean {
        // Only null counts as missing; an empty string is treated as present.
        return token == null || refreshToken == null
    }
}
