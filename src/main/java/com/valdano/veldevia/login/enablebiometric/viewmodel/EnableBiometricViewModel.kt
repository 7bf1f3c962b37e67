/*
 * Runs the screen that offers to turn on biometric login. onCtaClicked asks the user repository to
 * enable biometric and stores the returned token as the user identifier. showBiometricPrompt then
 * hands that identifier to the crypto manager and shows a system prompt, and authCallback writes
 * the returned cipher data to the session store as JSON. Three flows carry state to the UI: the
 * prompt's discovery state, a loading flag, and the screen state, which moves between loading,
 * success and error. showBiometricPrompt needs onCtaClicked to have stored a token first, because
 * building the request reads the identifier with !!.
 */
package com.valdano.veldevia.login.enablebiometric.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import app.ui.util.launchInLifecycle
import auth.biometric.AuthenticationProcessor
import auth.biometric.AuthenticationResult
import auth.flow.AuthFlowResolver
import biometric.BiometricAuth
import biometric.CryptoMode
import biometric.auth.Authenticator
import biometric.auth.BiometricCryptoManager
import com.google.gson.Gson
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.crypto2.CipherData
import app.crypto2.DecryptedString
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import app.remoteconfig.UserConfig
import app.login.resources.ResourceKeys
import app.session2.SessionStore
import analytics.screen.LoginAnalytics
import uistate.DiscoveryState
import app.killswitch.ui.model.OrderListUiState
import user.UserRepository

class EnableBiometricViewModel(
    private val gson: Gson,
    private val coreConfig: SessionStore,
    private val userConfig: UserConfig,
    private val savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val postLoginNavigateHelper: AuthFlowResolver,
    private val biometricManager: BiometricCryptoManager,
    private val analytics: LoginAnalytics
) : BaseViewModel() {

    /**
     * Set only by setUserIdentifier from the token returned by enableBiometric, so it stays null
     * until that call has succeeded.
     */
    private var userIdentifier: String? = null

    private val _biometricStateFlow: MutableStateFlow<DiscoveryState> =
        MutableStateFlow(DiscoveryState.IDLE)
    val biometricStateFlow: SharedFlow<DiscoveryState> = _biometricStateFlow.asSharedFlow()

    private val _isLoading = MutableStateFlow(false)
    /**
     * Turns true when a token is stored and false once showBiometricPrompt has either started the
     * prompt or failed to.
     */
    val loadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val mScreenUiState: MutableStateFlow<OrderListUiState> =
        MutableStateFlow(OrderListUiState.Loading)
    val uiStateFlow: StateFlow<OrderListUiState> = mScreenUiState

    /**
     * The crypto manager calls this with the prompt's outcome. Every path sets the discovery state
     * before the screen state.
     */
    private val authCallback = object : Authenticator {
        override suspend fun onError(errorCode: Int, errString: CharSequence?) {
            _biometricStateFlow.value = DiscoveryState.ERROR
            // Code -888 shows the localized biometric error and logs the raw message. Any other
            // code shows the message itself, or the default message when it is null.
            when (errorCode) {
                -888 -> {
                    handleAuthError(errString?.toString())
                }

                else -> {
                    setErrorState(errString?.toString() ?: defaultErrorMessage())
                }
            }
        }

        override suspend fun handleResult(
            data: CipherData?,
            result: AuthenticationResult?
        ) {
            // The cipher data is serialized with Gson and saved as the biometric token. Null data
            // takes the error branch instead.
            data?.let { gson.toJson(it) }?.let {
                coreConfig.writeBiometricToken(it)
                _biometricStateFlow.value = DiscoveryState.SUCCESS
                setProgressState()
            } ?: run {
                _biometricStateFlow.value = DiscoveryState.ERROR
                setErrorState(defaultErrorMessage())
            }
        }
    }

    init {
        // Logged once per view model instance, with type FINGERPRINT added by logAnalytics.
        logAnalytics("LOGIN_ENABLE_BIOMETRIC_PAGE_LOADED")
    }

    private fun buildAuthRequest(): DecryptedString {
        // Throws if no token has been stored yet.
        return DecryptedString(userIdentifier!!)
    }

    private suspend fun authenticate(): AuthenticationProcessor? {
        return biometricManager.authenticate(buildAuthRequest(), authCallback)
    }

    private fun logAnalytics(
        event: String,
        paramsBuilder: HashMap<String, String>.() -> Unit = {}
    ) {
        // Passes the caller's parameter block and a second block that sets type to FINGERPRINT.
        analytics.log(event, paramsBuilder) {
            this["type"] = "FINGERPRINT"
        }
    }

    private fun setProgressState() {
        mScreenUiState.value = OrderListUiState.SuccessState()
    }

    private fun setUserIdentifier(userId: String) {
        userIdentifier = userId
        _isLoading.value = true
    }

    private fun handleAuthError(msg: String?) {
        setErrorState(resourceProvider.getString(ResourceKeys.BIOMETRIC_ERROR))
        analytics.log("BIOMETRIC_ERROR") {
            this["errorMessage"] = msg ?: ""
        }
    }

    private fun setErrorState(errorMsg: String) {
        mScreenUiState.value = OrderListUiState.ErrorState(errorMsg)
    }

    fun getInitiationMode(): Int {
        // A missing key gives 0. A stored string that is not a number makes toInt throw
        // NumberFormatException.
        return savedStateHandle.get<String>("initiationMode")?.toInt()
            ?: 0
    }

    fun fetchNavigationTarget(): String {
        // Blocks the calling thread until the resolver returns.
        return runBlocking { postLoginNavigateHelper.resolveNextScreen() }
    }

    fun onCtaClicked() {
        mScreenUiState.value = OrderListUiState.LoadingState()
        launchInLifecycle {
            // The request runs in a lifecycle-bound coroutine, so the analytics event below is
            // logged before the response arrives.
            val response = userRepository.enableBiometric()
            val data = response.data

            if (data?.token != null) {
                setUserIdentifier(data.token)
                mScreenUiState.value = OrderListUiState.SuccessState()
            } else {
                val errorMsgFromApi = response.error
                val errorMsgMap = userConfig.loadLoginErrorMessage()
                // The API error is looked up in the remote-config message map, and only the
                // subtitle is shown.
                val error = errorFromResponse(errorMsgFromApi, errorMsgMap)
                setErrorState(error.subTitle)
            }
        }
        analytics.log("LOGIN_ENABLE_BIOMETRIC_PAGE_CTA_CLICKED") {
            this["cta"] = "enable_biometric"
        }
    }

    fun onSkipClicked() {
        // Blocks until the skipped flag is saved, so it is stored before this method returns.
        runBlocking {
            userConfig.saveBiometricSkipped(true)
        }
        logAnalytics("LOGIN_ENABLE_BIOMETRIC_PAGE_CTA_CLICKED") {
            this["cta"] = "no_ill_use_passcode"
        }
    }

    fun showBiometricPrompt(host: FragmentActivity): Job {
        return launchInLifecycle {
            val title = host.getString(ResourceKeys.LOGIN_BIOMETRIC_TITLE)
            val negativeButtonText = host.getString(ResourceKeys.LOGIN_BIOMETRIC_NEGATIVE_TEXT)
            // When the crypto manager returns null, no prompt is shown: the discovery state
            // becomes ERROR and the generic biometric error appears with an empty logged message.
            authenticate()?.let { processor ->
                BiometricAuth.create(host, CryptoMode.ENCRYPTION).configure {
                    setTitle(title)
                    setNegativeButtonText(negativeButtonText)
                }.authenticate(processor)
                // Set after the processor has been handed to the prompt.
                _biometricStateFlow.value = DiscoveryState.PROGRESS
                _isLoading.value = false
            } ?: run {
                _biometricStateFlow.value = DiscoveryState.ERROR
                _isLoading.value = false
                handleAuthError(null)
            }
        }
    }
}
