package com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect

import app.ui.util.launchInLifecycle
import funds.analytics2.FundsAnalytics
import app.banking.BankAccount
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.payments.config.PaymentConfig
import app.ui.util.empty
import payment.instrument.NewCollectInstrument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.transaction.display.PaymentLabels
import network.executor.ExtendedRequestExecutor as PaymentsRepositoryService
import app.killswitch.ui.model.OrderListUiState
import upi.vpa.UpiVpaInfo as UpiVerification

/**
 * ViewModel for adding a new UPI collect instrument
 */
class NewCollectViewModel(
    private val config: PaymentConfig,
    private val analyticsLogger: FundsAnalytics,
    private val paymentsRepository: PaymentsRepositoryService
) : BaseViewModel() {
    /**
     * setInstrument must run before a successful verify reaches applyVpa, or reading this lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var instrument: NewCollectInstrument
    private val _uiState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val uiState = _uiState.asStateFlow()
    private val _isVerifying = MutableStateFlow<Boolean>(false)
    val isVerifying = _isVerifying.asStateFlow()
    private val _selectedAccounts = MutableStateFlow<String>(String.empty())
    val selectedAccounts = _selectedAccounts.asStateFlow()
    
    // Current UPI ID entered by the user
    private var currentUpiId: String = String.empty()

    /**
     * Sets the instrument and shows its linked accounts
     */
    internal fun setInstrument(instrument: NewCollectInstrument) {
        this.instrument = instrument
        _selectedAccounts.value = formatAccounts(instrument.accountDetails)
    }

    private fun formatAccounts(accountDetails: List<BankAccount>): String {
        // Two accounts give "label1 | label2". An empty list gives an empty string.
        return accountDetails.joinToString(" | ") {
            PaymentLabels.formatAccountLabel(
                alias = it.bankName,
                accountNumber = it.maskedAccountNumber
            )
        }
    }

    /**
     * Validates a UPI ID against the config regex pattern
     */
    private suspend fun isValidUpiId(upiId: String): Boolean {
        return config.getUpiIdRegex().matches(upiId)
    }

    /**
     * Helper method to track analytics event
     */
    private fun trackEvent(eventName: String, extraData: (HashMap<String, Any?>.() -> Unit)?) {
        analyticsLogger.log(eventName, extraData)
    }
    
    /**
     * Called when the UPI ID text changes - stores it and validates it
     */
    fun onUpiIdChanged(upiId: String) {
        // The latest text is stored first so that onVerifyAddClicked always sends what was typed
        // last.
        currentUpiId = upiId
        // Verify the UPI ID when it changes
        verifyUpiId(upiId)
    }
    
    /**
     * Checks if the UPI ID matches the required pattern and updates the UI state accordingly
     */
    private fun verifyUpiId(upiId: String) {
        launchInLifecycle {
            _uiState.value = OrderListUiState.Loading
            // This holds only the regex match result. No network call is made until the verify
            // button is pressed.
            _isVerifying.value = isValidUpiId(upiId)
        }
    }

    fun onVerifyAddClicked() {
        // Track button click event
        trackEvent("FUNDS_ADD_CHANGE_INSTRUMENT_PAGE_UPI_VERIFY_ADD_CLICKED") {
            put("upiId", currentUpiId)
        }
        
        launchInLifecycle {
            val requestedUpiId = currentUpiId
            // The regex is checked again here because the button can be pressed regardless of the
            // result held in isVerifying.
            if (isValidUpiId(requestedUpiId).not()) {
                _uiState.value = OrderListUiState.ErrorState()
                return@launchInLifecycle
            }

            _uiState.value = OrderListUiState.LoadingState()

            // Any non-null data counts as success, even if an error is also present. When data is
            // null, handleError runs, possibly with a null error.
            paymentsRepository.verifyUPIId(requestedUpiId).let { response ->
                // The ID was edited while the request was in flight, so this result is for old text.
                if (requestedUpiId != currentUpiId) return@launchInLifecycle
                response.data?.also {
                    applyVpa(it)
                    _uiState.value = OrderListUiState.SuccessState()
                } ?: handleError(response.error)
            }
        }
    }

    private fun applyVpa(verification: UpiVerification) {
        // Only reached after a successful fetch, so the instrument gets the VPA the server
        // returned.
        instrument.vpa = verification.upiId
    }

    /**
     * Handles API errors with user-friendly messages
     */
    private suspend fun handleError(errorResponse: ErrorResponse?) {
        val errorConfig = config.getPaymentsErrorCodes()
        val uiError = errorFromResponse(errorResponse, errorConfig)
        _uiState.value = OrderListUiState.ErrorState(
            message = uiError.subTitle
        )
        trackEvent("FUNDS_ADD_CHANGE_INSTRUMENT_PAGE_UPI_ADD_ERROR_SHOWN") {
            put("upiId", currentUpiId)
            // errorCode is logged as null when no error body came back.
            put("errorCode", errorResponse?.code)
        }
    }

    /**
     * Resets the view model state
     */
    override fun reset() {
        _uiState.value = OrderListUiState.Loading
    }
}
