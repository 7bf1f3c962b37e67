/*
 * Drives a PIN-reset screen that collects a PAN and a date of birth, checks the PAN's shape as it
 * is typed, and sends both to the repository when the user proceeds. Typing and date picking only
 * update the stored pair, and onProceedClicked reads it, so the request carries whatever was last
 * entered, valid or not. Success publishes a setup-PIN route carrying the claim token on
 * errorFlow, while failure turns the error response into a message on panInput. reset restores all
 * three flows to their starting values.
 */
package com.valdano.veldevia.login.resetpin.viewmodel

import analytics.screen.LoginAnalytics
import token2.ClaimToken
import app.navigation.route.Route
import app.remoteconfig.UserConfig
import app.login.resources.ResourceKeys
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope
import validation.ValidationResult.Empty as DobIdle
import validation.ValidationResult.Invalid as DobInvalid
import validation.ValidationResult as DobState
import validation.ValidationResult.Valid as DobValid
import user.UserRepository
import app.hurdle.util.HurdleUtils
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import killswitch.PinAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class EnterPanToResetViewModel(
    private val analyticsLogger: LoginAnalytics,
    private val userRepository: UserRepository,
    private val userConfig: UserConfig,
) : BaseViewModel() {

    private val panInputState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val panInput: StateFlow<OrderListUiState> = panInputState

    private val dobState = MutableStateFlow<DobState>(DobIdle())
    val dobStateFlow: SharedFlow<DobState> = dobState.asSharedFlow()

    // Track PAN and DOB inputs locally
    private var panNumber = String.empty()
    private var dateOfBirth = String.empty()

    fun onBackClicked() {
        analyticsLogger.log("RESET_PIN_PAN_PAGE_BACK_CLICKED")
    }

    fun onPanChanged(panNumber: String) {
        validatePan(panNumber)
    }

    fun onProceedClicked() = launchInLifecycleScope {
        analyticsLogger.log("RESET_PIN_PAN_PROCEED_CLICKED")
        panInputState.value = OrderListUiState.LoadingState()
        verifyPanAndDob(panNumber, dateOfBirth)
    }

    // Verify PAN and DOB
    private suspend fun verifyPanAndDob(pan: String, dateOfBirth: String) {
        val response = userRepository.resetPasscodeInit(pan, dateOfBirth)
        val token = response.data
        if (token != null) {
            navigateWithToken(token)
        } else {
            handlePanResponse(response.error)
        }
    }

    // Navigate after successful verification (PAN + DOB)
    private fun navigateWithToken(token: ClaimToken) {
        // The reset-PIN action name and the claim token travel inside the route value.
        errorState.value =
            Route.LoginRoute.SetupPinRoute.withPin(ixsaLor = PinAction.RESET_PIN.name, token = token.claimToken)
    }

    // Show the error returned by the PAN check
    private fun handlePanResponse(errorResponse: ErrorResponse?) {
        launchInLifecycleScope {
            // The message text is the subTitle of the result errorFromResponse builds from the
            // server error and the configured login error message; a null error response is passed
            // through as is.
            val message = errorFromResponse(errorResponse, userConfig.loadLoginErrorMessage()).subTitle
            panInputState.value = OrderListUiState.ErrorState(message)
        }
    }

    private val panRegex by lazy { HurdleUtils.getPanRegex() }

    private fun validatePan(pan: String) {
        panNumber = pan
        // Only a full ten-character input is checked: nine characters give DobIdle, and ten that
        // miss the regex give DobInvalid with the INVALID_PAN text. The PAN is stored before the
        // check.
        dobState.value = if (pan.length == 10) {
            if (pan.matches(panRegex)) {
                DobValid()
            } else {
                DobInvalid(resourceProvider.getString(ResourceKeys.INVALID_PAN))
            }
        } else {
            DobIdle()
        }
    }

    fun setDateOfBirth(year: Int, month: Int, dayOfMonth: Int) {
        dateOfBirth = formatDate(year, month, dayOfMonth)
    }

    /**
     * Zero-pads day and month and joins them day first: year 1990, month 3, day 7 gives
     * 07/03/1990.
     */
    private fun formatDate(year: Int, month: Int, dayOfMonth: Int) = buildString {
        append(if (dayOfMonth < 10) "0" else String.empty())
        append(dayOfMonth).append('/')
        append(if (month < 10) "0" else String.empty()).append(month).append('/')
        append(year)
    }

    // Reset all screen state
    override fun reset() {
        super.reset()
        panInputState.value = OrderListUiState.Loading
        dobState.value = DobIdle()
        errorState.value = String.empty()
    }

    private val errorState = MutableStateFlow(String.empty())
    val errorFlow: StateFlow<String> = errorState.asStateFlow()

    init {
        analyticsLogger.log("RESET_PIN_PAN_PAGE_LOADED")
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the view model also puts its flows back to their initial values.
        reset()
    }
}
