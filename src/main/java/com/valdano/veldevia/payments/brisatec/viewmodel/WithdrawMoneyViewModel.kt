/*
 * Backs a withdrawal popup. initialize stores the segment, account, pending operation and
 * available funds; updateAmount then validates each entered amount into uiState while amount keeps
 * the value. placeRequest builds a create, modify or cancel request from the stored operation,
 * sends it through the repository, and reports progress or errors on events. On success the
 * response is mapped back to a WithdrawalRequest and emitted on operationEvents before
 * SuccessState goes out on events. initialize must run before updateAmount, withdrawAll or
 * placeRequest, because the lateinit fields it sets are read by validation, analytics and request
 * building.
 */
package com.valdano.veldevia.payments.brisatec.viewmodel

import app.banking.BankAccount
import app.banking.TradingSegment
import app.resources3.ResourceIdTable
import app.transaction.display.TransactionFormatter
import app.ui.util.launchInLifecycle
import app.withdraw.WithdrawalRequest
import app.withdrawal.CancelWithdrawalRequest
import app.withdrawal.CreateWithdrawalRequest
import app.withdrawal.ModifyWithdrawalRequest
import withdrawrequest.WithdrawRequest
import withdrawal.WithdrawalOperation
import app.withdrawal.model.WithdrawalOperationBase
import app.withdrawal2.CancelWithdrawal
import app.withdrawal2.CreateWithdrawal
import app.withdrawal2.ModifyWithdrawal
import funds.FundsOutRepository as BrisaTecRepository
import app.killswitch.ui.model.OrderListUiState
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.payments.config.PaymentConfig
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class WithdrawMoneyViewModel(
    private val paymentConfig: PaymentConfig,
    private val analyticsLogger: FundsAnalytics,
    private val withdrawRepository: BrisaTecRepository
) : BaseViewModel() {

    /**
     * Entered amount. It starts at 0, onLoad resets it to 0, and updateAmount sets it even when
     * validation fails.
     */
    private val mutableAmount = MutableStateFlow<Long>(0)
    val amount = mutableAmount.asStateFlow()

    private val mutableUiState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Request progress: LoadingState on submit, then ErrorState or SuccessState. With no replay,
     * emissions made while nothing collects are not kept.
     */
    private val mutableEvents = MutableSharedFlow<OrderListUiState?>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Carries the mapped result of a successful request, or null after onLoad or for an
     * unrecognised response type.
     */
    private val mutableOperationEvents = MutableSharedFlow<WithdrawalRequest?>()
    val operationEvents = mutableOperationEvents.asSharedFlow()

    private lateinit var brokingSegment: TradingSegment
    private lateinit var accountDetails: BankAccount
    private lateinit var withdrawalOperation: WithdrawalRequest
    /**
     * Upper bound for validation and the value withdrawAll selects. It stays 0 until initialize
     * runs.
     */
    private var availableFunds: Long = 0L
    private var withdrawAmount: Long = 0L

    fun initialize(
        brokingSegment: TradingSegment,
        withdrawAmount: Long,
        availableFunds: Long,
        accountDetails: BankAccount,
        withdrawalOperation: WithdrawalRequest
    ) {
        this.brokingSegment = brokingSegment
        this.accountDetails = accountDetails
        this.withdrawAmount = withdrawAmount
        this.withdrawalOperation = withdrawalOperation
        this.availableFunds = availableFunds
        // Only a positive preset amount is validated and shown, so a preset of 0 leaves amount at
        // 0 and uiState unchanged.
        if (withdrawAmount > 0) {
            updateAmount(withdrawAmount)
        }
        logAnalyticsEvent("FUNDS_WITHDRAW_AMOUNT_POPUP_SHOWN")
    }

    fun updateAmount(amount: Long) {
        // Validation sets uiState first, but the amount is stored either way, so validity must be
        // read from uiState.
        validateAmount(amount)
        mutableAmount.value = amount
    }

    fun withdrawAll(isWithdrawAll: Boolean) {
        updateAmount(availableFunds)
        logAnalyticsEvent("FUNDS_WITHDRAW_WITHDRAW_ALL_SELECTED") {
            put("amount", availableFunds)
        }
    }

    fun placeRequest() {
        placeWithdrawRequest(withdrawalOperation)
        logAnalyticsEvent("FUNDS_WITHDRAW_PLACE_REQUEST_CLICKED") {
            put("amount", amount.value)
        }
    }

    override fun onLoad() {
        super.onLoad()
        launchInLifecycle {
            // Resets amount and uiState, then emits Loading on events and null on operationEvents
            // to mark that there is no current result.
            mutableAmount.value = 0
            mutableUiState.value = OrderListUiState.Loading
            mutableEvents.emit(OrderListUiState.Loading)
            mutableOperationEvents.emit(null)
        }
    }

    private fun createOperation(
        operation: WithdrawalRequest,
        accountId: String,
        amount: Long
    ): WithdrawRequest {
        // The stored operation type picks the request. CREATE needs the broking segment. MODIFY
        // and CANCEL reuse the existing reference, and !! throws NullPointerException if it is
        // null. CANCEL ignores accountId and amount.
        return when (operation.operation) {
            WithdrawalOperation.CREATE -> {
                CreateWithdrawalRequest(
                    amount = amount,
                    accountId = accountId,
                    segment = brokingSegment
                )
            }

            WithdrawalOperation.MODIFY -> {
                ModifyWithdrawalRequest(
                    amount = amount,
                    accountId = accountId,
                    reference = operation.reference!!
                )
            }

            WithdrawalOperation.CANCEL -> {
                CancelWithdrawalRequest(
                    reference = operation.reference!!
                )
            }
        }
    }

    private fun logAnalyticsEvent(
        event: String,
        params: HashMap<String, Any?>.() -> Unit = {},
    ) {
        // The caller's params go in alongside block, which adds shared fields: source,
        // availableFunds, order type, the request id when a reference exists, and the preset
        // withdrawAmount when it is positive.
        analyticsLogger.log(
            event = event,
            params = params,
            block = {
                put("source", "PORTFOLIO_TAB")
                put("availableFunds", availableFunds)
                put("orderType", withdrawalOperation.operation.value)
                withdrawalOperation.reference?.let { put("requestId", it) }
                if (withdrawAmount > 0) {
                    put("amount", withdrawAmount)
                }
            }
        )
    }

    private suspend fun submitOperation(
        withdrawAmount: Long,
        withdrawalResponse: WithdrawalOperationBase
    ) {
        // Only a CREATE response supplies a new reference. MODIFY and CANCEL keep the reference of
        // the stored operation, and any other response type maps to null.
        val operationListDetail = when (withdrawalResponse) {
            is CreateWithdrawal -> WithdrawalRequest(
                operation = WithdrawalOperation.CREATE,
                amount = withdrawAmount,
                reference = (withdrawalResponse).withdrawalRequestId
            )

            is ModifyWithdrawal -> {
                WithdrawalRequest(
                    operation = WithdrawalOperation.MODIFY,
                    amount = withdrawAmount,
                    reference = withdrawalOperation.reference
                )
            }

            is CancelWithdrawal -> {
                WithdrawalRequest(
                    operation = WithdrawalOperation.CANCEL,
                    reference = withdrawalOperation.reference,
                    amount = withdrawAmount
                )
            }

            else -> {
                null
            }
        }
        mutableOperationEvents.emit(operationListDetail)
    }

    private fun placeWithdrawRequest(
        operation: WithdrawalRequest
    ) = launchInLifecycle {
        // The amount is read once, so the request and the emitted result use the same value even
        // if the amount changes later.
        val withdrawalRequestAmount = mutableAmount.value
        val bankAccount = accountDetails.accountId
        mutableEvents.emit(OrderListUiState.LoadingState())
        val options =
            createOperation(
                operation,
                bankAccount,
                withdrawalRequestAmount
            )
        val response = withdrawRepository.withdrawRequest(options)
        // A null data field counts as failure. The error is mapped against the configured payment
        // error codes and its subTitle is shown, and neither operationEvents nor SuccessState is
        // emitted.
        val withdrawalResponse = response.data ?: run {
            val message =
                errorFromResponse(response.error, paymentConfig.getPaymentsErrorCodes()).subTitle
            mutableEvents.emit(
                OrderListUiState.ErrorState(
                    message = message
                )
            )
            return@launchInLifecycle
        }
        // The operation result is emitted before SuccessState on events.
        submitOperation(withdrawalRequestAmount, withdrawalResponse)
        mutableEvents.emit(OrderListUiState.SuccessState())
    }

    // Valid amounts lie between 100 and the available funds.
    private fun validateAmount(amount: Long) {
        // With availableFunds 5000: 50 gives the out-of-range message; 6000 logs the error event
        // with that message, then shows the exceeds-funds message with 5000 formatted; 100 to 5000
        // give SuccessState. If availableFunds is below 100, every amount fails.
        if (amount < 100 || amount > availableFunds) {
            var errorMessage = resourceProvider.getString(ResourceIdTable.amountOutOfRangeError)
            if (amount > availableFunds) {
                logAnalyticsEvent("FUNDS_WITHDRAW_AMOUNT_POPUP_ERROR_SHOWN") {
                    put("errorMessage", errorMessage)
                }
                errorMessage =
                    resourceProvider.getString(
                        ResourceIdTable.amountExceedsFundsError,
                        TransactionFormatter.formatMoney(availableFunds, true)
                    )
            }
            mutableUiState.value = OrderListUiState.ErrorState(message = errorMessage)
        } else {
            mutableUiState.value = OrderListUiState.SuccessState()
        }
    }
}
