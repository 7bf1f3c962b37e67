package com.valdano.veldevia.payments.brisatec.viewmodel

import app.banking.BankAccount
import app.banking.TradingSegment
import app.killswitch.ui.model.OrderListUiState
import app.resources3.ResourceIdTable
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import app.withdraw.WithdrawalRequest
import app.withdrawal.CancelWithdrawalRequest
import app.withdrawal.model.WithdrawalRequestDetails
import calendar.cache.FundsCalendarCache
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.payments.config.PaymentConfig
import funds.BalanceType
import funds.FundsOutRepository
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import market.calendar.SessionType
import util.date.DateFormatter
import withdrawal.WithdrawalOperation

/**
 * The withdraw money page: the withdrawable amount and the account it goes to for one broking
 * segment, the request already pending (if any), and the sheet a tap on Withdraw opens: the
 * pending request (to modify or cancel it) or the amount sheet for a new one.
 */
class WithdrawMoneyDetailsViewModel(
    private val paymentConfig: PaymentConfig,
    private val analyticsLogger: FundsAnalytics,
    private val calendarCache: FundsCalendarCache,
    private val withdrawRepository: FundsOutRepository
) : BaseViewModel() {

    var brokingSegment: TradingSegment = TradingSegment.EQUITY_AND_DERIVATIVES
        private set

    private var pendingRequest: WithdrawalRequestDetails? = null

    /** The page's load state: LoadingState while loading, then SuccessState or ErrorState. */
    private val mutableViewState = MutableStateFlow<OrderListUiState>(OrderListUiState.LoadingState())
    val viewStateFlow = mutableViewState.asStateFlow()

    /** Messages for the snackbar: an ErrorState or SuccessState carries one, Loading shows none. */
    private val mutableLoaderEvents = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val loaderEventsFlow = mutableLoaderEvents.asStateFlow()

    /** SuccessState while a tap on Withdraw is being answered (the button shows it is busy). */
    private val mutableUiEvents = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val getUiEventsFlow = mutableUiEvents.asStateFlow()

    /** The sheet to show; null hides it. */
    private val mutablePopupState = MutableStateFlow<WithdrawalOutcome?>(null)
    val popupStateFlow = mutablePopupState.asStateFlow()

    private val mutableAmount = MutableStateFlow(0L)
    val amountFlow = mutableAmount.asStateFlow()

    /** The bank account the money goes to: the primary one, else the first. */
    private val mutableSelectedAccount = MutableStateFlow<BankAccount?>(null)
    val selectedSettlementFlow = mutableSelectedAccount.asStateFlow()

    /** Today's withdrawal cut-off from the funds calendar; empty when the calendar has no session today. */
    private val mutableSettlementText = MutableStateFlow(String.empty())
    val settlementTimeTextFlow = mutableSettlementText.asStateFlow()

    fun loadSegmentDefault(segment: TradingSegment) {
        brokingSegment = segment
        refreshSegment(false)
        loadSettlementTime()
    }

    fun refreshSegment(isRetry: Boolean) = launchInLifecycle {
        if (isRetry) analyticsLogger.log("FUNDS_WITHDRAW_RETRY_CLICKED")
        mutableViewState.value = OrderListUiState.LoadingState()
        val summary = withdrawRepository.getWithdrawContext(brokingSegment, arrayOf(BalanceType.AVAILABLE_FUNDS))
        val pending = withdrawRepository.fetchPendingWithdrawRequest(brokingSegment)
        val data = summary.data
        if (data == null || pending.data == null) {
            mutableViewState.value = OrderListUiState.ErrorState(
                errorFromResponse(if (data == null) summary.error else pending.error, paymentConfig.getPaymentsErrorCodes()).subTitle
            )
            return@launchInLifecycle
        }
        mutableAmount.value = data.withdrawalAmount
        mutableSelectedAccount.value = data.accountDetails.firstOrNull { it.primary } ?: data.accountDetails.firstOrNull()
        pendingRequest = pending.data?.withdrawalRequestList?.firstOrNull()
        mutableViewState.value = OrderListUiState.SuccessState()
        analyticsLogger.log("FUNDS_WITHDRAW_PAGE_LOADED")
    }

    private fun loadSettlementTime() = launchInLifecycle {
        val today = DateFormatter.startOfDay(System.currentTimeMillis())
        calendarCache.observeEventsAt(today, SessionType.BUSINESS).collectLatest { events ->
            mutableSettlementText.value = events.maxOfOrNull { it.getEnd() }?.let {
                resourceProvider.getString(ResourceIdTable.CUTOFF_TIME_MESSAGE, DateFormatter.formatTime(it))
            } ?: String.empty()
        }
    }

    /** A pending request opens its own sheet; otherwise the amount sheet opens for a new request. */
    fun onWithdrawClicked() {
        mutableUiEvents.value = OrderListUiState.SuccessState()
        analyticsLogger.log("FUNDS_WITHDRAW_CLICKED")
        mutablePopupState.value = pendingRequest?.let { WithdrawalOutcome.RequestOutcome(it) }
            ?: WithdrawalOutcome.OperationOutcome(WithdrawalRequest(WithdrawalOperation.CREATE, mutableAmount.value))
        mutableUiEvents.value = OrderListUiState.Loading
    }

    fun onModifyRequest(requestDetail: WithdrawalRequestDetails) {
        mutablePopupState.value = WithdrawalOutcome.OperationOutcome(
            WithdrawalRequest(WithdrawalOperation.MODIFY, requestDetail.amount, requestDetail.withdrawalRequestId)
        )
    }

    fun cancelWithdrawalRequest(referenceId: String) = launchInLifecycle {
        val response = withdrawRepository.withdrawRequest(CancelWithdrawalRequest(reference = referenceId))
        mutablePopupState.value = null
        if (response.data == null) {
            showError(errorFromResponse(response.error, paymentConfig.getPaymentsErrorCodes()).subTitle)
        } else {
            refreshSegment(false)
        }
    }

    /** The amount sheet placed its request and the page went on to its details: start afresh. */
    fun onNavigatedToDebit() {
        mutablePopupState.value = null
        refreshSegment(false)
    }

    fun showError(message: String) {
        mutableLoaderEvents.value = OrderListUiState.ErrorState(message)
    }

    fun dismissMessages() {
        mutableLoaderEvents.value = OrderListUiState.Loading
    }

    fun onBackClicked() {
        analyticsLogger.log("FUNDS_WITHDRAW_BACK_CLICKED")
    }

    fun onWithdrawalLimitClicked() {
        analyticsLogger.log("FUNDS_WITHDRAW_LIMIT_CLICKED")
    }
}
