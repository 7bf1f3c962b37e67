/*
 * Backs the accounts page. It exposes the profile details and cards, the app version name, a pair
 * of biometric toggle flags and a UI state that is either Loading or an error message. On creation
 * it builds the cards and logs the page load. It then syncs the current user's profile and copies
 * its personal details into accountData, and recomputes the toggle flags each time the biometric
 * token changes. Logout and disabling biometrics report failures through the UI state, and
 * clearMessage and showMessage overwrite that state directly.
 */
package com.valdano.veldevia.accounts.account.viewmodel

import android.content.Context
import accounts.AccountsPageBuilder
import accounts.AccountsPageState
import analytics.AccountsAnalyticsLogger
import androidx.lifecycle.viewModelScope
import app.biometric.BiometricAvailability
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.accounts.profile.data.AccountsRepository
import com.valdano.veldevia.accounts.security.repo.BiometricRepo
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.toTitleCase
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.session2.SessionStore
import app.device3.DeviceInfoProvider
import app.ui.util.empty
import app.ui.util.launchWithErrorHandler
import app.profile3.ImageUrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resources.StringResources
import session.SessionHelper
import ape.atoms.snackbar.ResultStatus
import app.killswitch.ui.model.OrderListUiState
import snackbar.SnackBarMessage

private const val PAGE_LOADED_ACTION = "ACCOUNT_PAGE_LOADED"
private const val LOGOUT_CLICK_ACTION = "LOGOUT_CLICKED"
private const val LOGOUT_PAGE_ACTION = "LOGOUT_PAGE_LOADED"
private const val DISABLE_BIOMETRIC_ACTION = "PIN_SECURITY_DISABLE_BIOMETRIC_CLICKED"

class AccountListViewModel(
    deviceInfo: DeviceInfoProvider,
    private val context: Context,
    private val accountsRepository: AccountsRepository,
    private val dataModal: AccountsPageBuilder,
    private val userSessionHelper: SessionHelper,
    private val accountsAnalyticsLogger: AccountsAnalyticsLogger,
    private val biometricRepo: BiometricRepo,
    private val coreConfig: SessionStore,
    ) : BaseViewModel() {
    private val mutableUiState: MutableStateFlow<OrderListUiState> =
        MutableStateFlow(OrderListUiState.Loading)
    val uiFlow: StateFlow<OrderListUiState> = mutableUiState.asStateFlow()

    private val mutableAccountData: MutableStateFlow<AccountsPageState> =
        MutableStateFlow(AccountsPageState())
    val accountData: StateFlow<AccountsPageState> = mutableAccountData

    val deviceInfoState = MutableStateFlow(deviceInfo.getVersionName())

    /**
     * The first value is checkSecurityStatus and the second is whether a biometric token is
     * stored. Both stay false until the token flow emits.
     */
    private val mutableToggleData = MutableStateFlow<Pair<Boolean, Boolean>>(Pair(false, false))
    val toggleFlow: StateFlow<Pair<Boolean, Boolean>> = mutableToggleData

    init {
        observeAccountsState()
        startObservers()
    }

    private fun startObservers() {
        launchInLifecycle {
            // Without a user id neither sync nor profile observation starts. The token observer
            // below is launched separately and still runs.
            val userId = userSessionHelper.getUserId() ?: return@launchInLifecycle
            refreshAccount(userId)
            observeAccountFlow(userId)
        }
        launchInLifecycle {
            // Each token change recomputes the security status. collectLatest cancels a check
            // still running when a newer token value arrives.
            createAccountFlow().collectLatest {
                mutableToggleData.emit(Pair(checkSecurityStatus(context), it))
            }
        }
    }

    private suspend fun refreshAccount(accountId: String) = launchInLifecycle {
        accountsRepository.syncProfile(accountId)
    }

    private suspend fun observeAccountFlow(accountId: String) = launchInLifecycle {
        accountsRepository.profileFlow(accountId).collectLatest {
            // A null profile or missing personal details leaves the current state untouched.
            // Missing name, number or email fields become empty strings, and the name is trimmed
            // before title-casing. The list field is kept through copy, so the cards built in
            // observeAccountsState survive.
            it?.profileData?.personalDetails?.let { personalDetails ->
                mutableAccountData.update { data ->
                    data.copy(
                        name = personalDetails.name?.trim()?.toTitleCase() ?: String.empty(),
                        number = personalDetails.mobileNumber ?: String.empty(),
                        email = personalDetails.emailAddress ?: String.empty(),
                        profileImgUrl = ImageUrlBuilder.buildUrl(
                            personalDetails.profileImageId
                        )

                    )
                }
            }
        }
    }
    /**
     * Returns false for a logged-out user without reading the biometric flag.
     */
    private suspend fun checkBiometricEnabled(): Boolean {
        if (!userSessionHelper.isLoggedIn()) {
            return false
        } else {
            return userSessionHelper.isBiometricEnabled()
        }
    }

    /**
     * Check security status - both device availability and biometric enablement
     */
    private suspend fun checkSecurityStatus(context: Context): Boolean =
        userSessionHelper.isBiometricEnabled() &&
                (BiometricAvailability.isAvailable(context))

    /**
     * Emits whether a biometric token is present
     */
    private fun createAccountFlow() = coreConfig.biometricTokenFlow()
        .map { it != null }

    private fun logPageLoaded() {
        logAction(PAGE_LOADED_ACTION)
    }

    private fun logBiometricStatus(status: Boolean) {
        accountsAnalyticsLogger.logStatus(status)
    }

    /**
     * The cards are rebuilt from the login state with an empty second argument. Only the list
     * field changes, so profile fields written concurrently by observeAccountFlow are preserved.
     */
    private fun observeAccountsState() = launchInLifecycle {
        // Retry until the state is replaced without a concurrent change
        while (true) {
            val oldState = mutableAccountData.value
            // Read again on every retry, so the cards always match the latest login.
            val isLoggedIn = userSessionHelper.isLoggedIn()
            val updated = oldState.copy(
                list = dataModal.loadCards(isLoggedIn, emptyList())
            )
            // compareAndSet compares by equality. If observeAccountFlow replaced the state after
            // oldState was read, this fails and the loop rebuilds from the newer state rather than
            // overwriting it.
            if (mutableAccountData.compareAndSet(oldState, updated)) break
        }
        // Runs once, only after the cards were stored.
        logPageLoaded()
    }

    /**
     * The error handler logs the disable action and shows the server message, or the generic
     * fallback string when the error or its message is null.
     */
    fun disableBiometric() = launchWithErrorHandler({ errorResponse ->
        logAction(DISABLE_BIOMETRIC_ACTION)
        viewModelScope.launch {
            val errorMsg =
                errorResponse?.message ?: resourceProvider.getString(StringResources.SOMETHING_WENT_WRONG)
            mutableUiState.emit(OrderListUiState.ErrorState(errorMsg))
        }
    }) {
        val result = biometricRepo.disableBiometric()
        // Clearing the stored token makes the token flow emit false, so the second toggle flag
        // updates through startObservers.
        if (result.isSuccess) {
            viewModelScope.launch {
                coreConfig.writeBiometricToken(null) // Clear token if needed
            }
        }
    }

    fun logAction(actionName: String) {
        accountsAnalyticsLogger.logEvent(actionName)
    }

    /**
     * Runs the logout request on the IO dispatcher.
     */
    fun fetchAccounts() = launchInLifecycle(Dispatchers.IO) {
        val resp = accountsRepository.logout()
        if (!resp.isSuccess) {
            // An error body that cannot be parsed is reported and passed on as null, so
            // messageFromResponse must accept null.
            val error = try {
                resp.gson.fromJson(resp.body, ErrorResponse::class.java)
            } catch (e: Exception) {
                resp.logCrashlytics(e, ErrorResponse::class.java, resp.body)
                null
            }
            // An unparsable error body reaches messageFromResponse as null.
            mutableUiState.emit(
                OrderListUiState.ErrorState(
                    messageFromResponse(error),
                )
            )
        }
        // Logs the outcome and clears the local session on success and on failure alike, so a
        // failed request still ends the session.
        logBiometricStatus(resp.isSuccess)
        userSessionHelper.clearSession()
    }

    fun logLogoutClicked() {
        logAction(LOGOUT_CLICK_ACTION)
    }

    fun logLogoutPageLoaded() {
        logAction(LOGOUT_PAGE_ACTION)
    }

    /**
     * Loading is also the initial state, so this returns the UI to its starting value.
     */
    fun clearMessage() {
        mutableUiState.value=OrderListUiState.Loading
    }

    fun showMessage(message: String) {
        mutableUiState.value = OrderListUiState.ErrorState(message)
    }
}
