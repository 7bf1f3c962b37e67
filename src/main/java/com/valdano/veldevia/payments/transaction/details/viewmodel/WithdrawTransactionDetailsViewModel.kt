/*
 * Backs a withdrawal's details screen. Records reach handleTransaction; those of the sponsor-debit
 * type have their reference parsed from JSON into a WithdrawalTransaction and passed to bind. bind
 * copies the record into state flows, works out the status message and title from the timeline
 * steps, and logs a page-load event. lastTransaction and withdrawalTransaction hold the last bound
 * record and payload. Until the first bind they are null, so the actions, analytics and title that
 * read them need a record bound first. The cancel and modify actions call the repository and emit
 * UI events through mutableEvents.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

import android.content.Context
import analytics.AnalyticsTransactionType
import funds.BalanceType
import app.banking.BankAccount
import app.banking.TradingSegment
import app.config4.TransactionSettings
import funds.FundsOutRepository as BrisaTecRepository
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType
import app.resources3.ResourceIdTable
import app.transaction.display.PaymentLabels
import app.transaction.display.TransactionFormatter
import app.transaction.timeout.PreferenceStore
import app.killswitch.ui.model.OrderListUiState
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import app.withdraw.WithdrawalRequest
import app.withdrawal.CancelWithdrawalRequest
import withdrawal.WithdrawalOperation
import app.withdrawal.transaction.WithdrawalTransaction
import com.google.gson.Gson
import device.timeline.TimelineEvent
import device.timeline.TimelineState
import device.timeline.TimelineType
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import util.date.DateFormatter

/**
 * transactionConfig and transactionPoller go to the base class. context is used for the
 * sponsor-debit labels and gson for parsing each record's reference.
 */
class WithdrawTransactionDetailsViewModel(
    private val context: Context,
    private val gson: Gson,
    transactionConfig: TransactionSettings,
    transactionPoller: PreferenceStore,
    private val withdrawRepository: BrisaTecRepository,
    private val analyticsLogger: FundsAnalytics
) : BaseTransactionViewModel(transactionPoller, transactionConfig) {

    /**
     * Last record given to bind. Its state detects state changes for the page-load event, and its
     * description is the first source of errorDescription.
     */
    private var lastTransaction: TransactionRecord? = null
    /**
     * Parsed payload of the last sponsor-debit record. It stays null until the first bind.
     */
    private var withdrawalTransaction: WithdrawalTransaction? = null
    /**
     * The duration works out to 3 × 60 × 1000 = 180000 ms, that is three minutes.
     */
    private fun pollTransaction() {
        // Restarts the status poll; the bound transaction's rows keep arriving through init's flow.
        transactionPoller.setDuration(3 * 60 * 1000L)
    }

    /**
     * Stays null until the processed step has completed, so the UI can tell an unknown amount from
     * zero.
     */
    private val _amount = MutableStateFlow<Long?>(null)
    val amount = _amount.asStateFlow()

    /**
     * Stays 0 until bound. buildWithdrawalRequest reads it.
     */
    private val _requestedAmount = MutableStateFlow(0L)
    val requestedAmount = _requestedAmount.asStateFlow()

    private val _accountLabel = MutableStateFlow(String.empty())
    val accountLabel = _accountLabel.asStateFlow()

    private val _utr = MutableStateFlow(String.empty())
    val utr = _utr.asStateFlow()

    private val _transactionReference = MutableStateFlow(String.empty())
    override val transactionReference: String
        get() = _transactionReference.value

    private val _timelines = MutableStateFlow<List<TimelineEvent>>(emptyList())
    val timelines = _timelines.asStateFlow()

    private val _allowedOperations = MutableStateFlow<List<WithdrawalOperation>>(emptyList())
    val allowedOperations = _allowedOperations.asStateFlow()

    private val _cancelLoading = MutableStateFlow(false)
    val cancelLoading = _cancelLoading.asSharedFlow()

    /**
     * Filled only by fetchWithdrawalAmount from the repository's withdraw context, and 0 before
     * that.
     */
    private val _withdrawalAmount = MutableStateFlow(0L)
    val withdrawalAmount = _withdrawalAmount.asStateFlow()

    /**
     * Label pair from PaymentLabels.buildSponsorDebitInfo, null until the first bind.
     */
    private val _sponsorDebitTransaction = MutableStateFlow<Pair<String, String>?>(null)
    val sponsorDebitTransaction = _sponsorDebitTransaction.asStateFlow()

    /**
     * Placeholder account shown until bind replaces it with the transaction's account details.
     */
    private val _bankAccount = MutableStateFlow(BankAccount("-", "-", "XXXXX", "-", true, "-"))
    val bankAccount = _bankAccount.asStateFlow()

    /**
     * Null while no transaction is bound.
     */
    val currentSegment: TradingSegment?
        get() = withdrawalTransaction?.getBrokingSegmentType()

    /**
     * Adds common fields to every event: the reference, the current status, and the response code
     * only when the status is ERRORED. Amount is the actual amount when positive, else the
     * requested one; e.g. actual 0 and requested 5000 gives 5000.
     */
    private fun logEvent(
        eventName: String,
        paramMap: HashMap<String, Any?>.() -> Unit = {}
    ) = analyticsLogger.log(eventName, paramMap) {
        this["transactionId"] = transactionReference
        this["status"] = statusFlow.value?.value
        if (statusFlow.value == TransactionState.ERRORED) {
            this["errorCode"] = withdrawalTransaction?.responseCode
        }
        withdrawalTransaction?.let {
            this["amount"] = if (it.actualAmount > 0L) it.actualAmount else it.requestedAmount
        }
    }

    /**
     * Uses the step in the ERRORED state. ACCEPTED and CANCELLED get their own texts, while any
     * other type, or no errored step, falls back to the generic failed text.
     */
    private fun errorStatusText(sponsorDebitTransaction: WithdrawalTransaction): String {
        val errorEvent = TransactionFormatter.findStepByState(sponsorDebitTransaction, TimelineState.ERRORED)
        return when (errorEvent?.getTimelineType()) {
            TimelineType.ACCEPTED -> resourceProvider.getString(ResourceIdTable.statusErroredAccepted)
            TimelineType.CANCELLED -> resourceProvider.getString(ResourceIdTable.statusErroredCancelled)
            else -> resourceProvider.getString(ResourceIdTable.statusFailed)
        }
    }

    /**
     * Uses the step found in the COMPLETED state. SUBMITTED and PROCESSED map to their texts, and
     * anything else, including no step, reads as pending.
     */
    private fun pendingStatusText(sponsorDebitTransaction: WithdrawalTransaction): String {
        val pendingEvent = TransactionFormatter.findStepByState(sponsorDebitTransaction, TimelineState.COMPLETED)
        return when (pendingEvent?.getTimelineType()) {
            TimelineType.SUBMITTED -> resourceProvider.getString(ResourceIdTable.statusSubmitted)
            TimelineType.PROCESSED -> resourceProvider.getString(ResourceIdTable.statusProcessed)
            else -> resourceProvider.getString(ResourceIdTable.statusPending)
        }
    }

    /**
     * Same lookup as pendingStatusText, but an unmatched or missing step reads as processed, not
     * pending.
     */
    private fun completedStatusText(sponsorDebitTransaction: WithdrawalTransaction): String {
        val pendingEvent = TransactionFormatter.findStepByState(sponsorDebitTransaction, TimelineState.COMPLETED)

        return when (pendingEvent?.getTimelineType()) {
            TimelineType.SUBMITTED -> resourceProvider.getString(ResourceIdTable.statusSubmitted)
            TimelineType.ACCEPTED -> resourceProvider.getString(ResourceIdTable.statusAccepted)
            else -> resourceProvider.getString(ResourceIdTable.statusProcessed)
        }
    }

    /**
     * Inside this extension, unqualified names such as timelines and accountDetails resolve to the
     * WithdrawalTransaction receiver, not to this view model's flows.
     */
    private fun WithdrawalTransaction.bind() {
        val accountDetails = accountDetails
        // Sorted in the operations' declared order so the action buttons keep a stable order.
        val operations = getAllowedOperationTypes().sortedBy { it.ordinal }

        val sponsorDebitPair = PaymentLabels.buildSponsorDebitInfo(
            context,
            this
        )

        // The actual amount is only shown once the processed step has completed.
        val processedTimeline = timelines.find { it?.getTimelineType() == TimelineType.PROCESSED }
        // _amount is only ever set here and never cleared. A pending processed step leaves it at
        // its earlier value, which is null before the step first completes.
        if (processedTimeline?.getTimelineState() == TimelineState.COMPLETED) {
            _amount.value = actualAmount
        }
        _requestedAmount.value = requestedAmount
        _transactionReference.value = transactionId
        // A missing UTR is shown as an empty string.
        _utr.value = utr ?: String.empty()
        _bankAccount.value = accountDetails
        _accountLabel.value = PaymentLabels.formatAccountLabel(
            accountDetails.bankName,
            accountDetails.maskedAccountNumber
        )

        _allowedOperations.value = operations
        _sponsorDebitTransaction.value = sponsorDebitPair
    }

    /**
     * Assigns withdrawalTransaction first, so logEvent and the other readers see this record's
     * payload. It then updates status, message and timelines, copies the display fields, and logs
     * the page load only on a state change.
     */
    private fun bind(
        transactionData: TransactionRecord,
        sponsorDebitTransaction: WithdrawalTransaction
    ) {
        withdrawalTransaction = sponsorDebitTransaction
        // Fires only when the state differs from the previous bind, so repeated polls in one state
        // log once; the comparison must run before lastTransaction is overwritten below.
        val stateChanged = transactionData.state != lastTransaction?.state
        lastTransaction = transactionData

        updateStatusAndMessage(sponsorDebitTransaction, transactionData)
        sponsorDebitTransaction.bind()

        if (stateChanged) {
            logEvent("FUNDS_WITHDRAW_TRANSACTION_DETAILS_PAGE_LOADED")
        }

        updateTimer(transactionData.amountCents)
    }

    private fun updateStatusAndMessage(
        sponsorDebitTransaction: WithdrawalTransaction,
        transactionData: TransactionRecord
    ) {
        // The base class handles the record before the state is resolved and the message is chosen
        // from it.
        super.onTransactionChanged(transactionData)

        val state = resolveStatus(transactionData)
        messageState.update {
            when (state) {
                TransactionState.COMPLETED ->
                    completedStatusText(sponsorDebitTransaction)

                TransactionState.ERRORED -> {
                    // Prefers the record's description and falls back to the payload's response
                    // code; if both are null, refreshDetails gets an empty string.
                    val errorMessage = transactionData.description ?: sponsorDebitTransaction.responseCode
                    refreshDetails(errorMessage.orEmpty())
                    errorStatusText(sponsorDebitTransaction)
                }

                TransactionState.PENDING,
                TransactionState.UNKNOWN -> pendingStatusText(sponsorDebitTransaction)
            }
        }

        // Null timeline entries are dropped before the UI gets the list.
        _timelines.value = sponsorDebitTransaction.timelines.filterNotNull()
    }

    override val errorText: String
        get() = resourceProvider.getString(ResourceIdTable.statusFailed)

    fun onContactUsClicked() =
        logEvent("FUNDS_WITHDRAW_TRANSACTION_DETAILS_PAGE_CTA_CLICKED") {
            this["cta"] = "CONTACT_US"
        }

    fun onFaqClicked() = logEvent("FUNDS_WITHDRAW_TRANSACTION_DETAILS_PAGE_CTA_CLICKED") {
        this["cta"] = "FAQ"
    }

    /**
     * The transaction id is null when nothing has been bound yet.
     */
    fun buildWithdrawalRequest(withdrawalOperation: WithdrawalOperation): WithdrawalRequest =
        WithdrawalRequest(
            withdrawalOperation,
            _requestedAmount.value,
            withdrawalTransaction?.transactionId
        )

    fun getAnalyticsType(state: TransactionState): AnalyticsTransactionType =
        TransactionFormatter.toResultStatus(state)

    /**
     * Emits a loading state, then asks the repository for the withdraw context of the bound
     * segment across all BalanceType values. A bound transaction is needed here because
     * currentSegment is forced non-null. The callback gets true only for a positive amount, and
     * zero or less also shows the no-withdrawable-amount error. Null data means neither the
     * callback nor the message happens, but the MODIFY event is always logged.
     */
    fun fetchWithdrawalAmount(block: (Boolean) -> Unit) = launchInLifecycle {
        refreshTransaction()

        val result = withdrawRepository.getWithdrawContext(
            currentSegment!!,
            BalanceType.values()
        )
        result.data?.let { withdrawalAmount ->
            _withdrawalAmount.value = withdrawalAmount.withdrawalAmount
            block(withdrawalAmount.withdrawalAmount > 0L)

            if (withdrawalAmount.withdrawalAmount <= 0L) {
                showErrorMessage(resourceProvider.getString(ResourceIdTable.noWithdrawableAmount))
            }
        }

        logEvent("FUNDS_WITHDRAW_TRANSACTION_DETAILS_PAGE_CTA_CLICKED") {
            this["cta"] = "MODIFY"
        }
    }

    /**
     * Every operation restarts the poll. Only MODIFY and CANCEL also emit a success message; other
     * operations emit nothing.
     */
    fun performOperation(operation: WithdrawalOperation) = launchInLifecycle {
        pollTransaction()
        when (operation) {
            WithdrawalOperation.MODIFY -> mutableEvents.emit(
                OrderListUiState.SuccessState(resourceProvider.getString(ResourceIdTable.modifyRequested))
            )

            WithdrawalOperation.CANCEL -> mutableEvents.emit(
                OrderListUiState.SuccessState(resourceProvider.getString(ResourceIdTable.cancelRequested))
            )

            else -> Unit
        }
    }

    /**
     * Errors reach the UI as an ErrorState event on mutableEvents, not as state.
     */
    fun showErrorMessage(errorMessage: String) = launchInLifecycle {
        mutableEvents.emit(OrderListUiState.ErrorState(errorMessage))
    }

    /**
     * Shows loading and sends a cancel request for the current reference. On success,
     * performOperation emits the cancel-requested message. On failure, errorFromResponse builds
     * the message with the configured transaction error as fallback, and its subtitle is shown.
     * Loading is cleared and the CANCEL event is logged whatever the outcome.
     */
    fun cancelWithdrawal() = launchInLifecycle {
        _cancelLoading.value = true
        val result = withdrawRepository.withdrawRequest(
            CancelWithdrawalRequest(transactionReference)
        )

        if (result.data != null) {
            _cancelLoading.value = false
            performOperation(WithdrawalOperation.CANCEL)
            pollTransaction()
        } else {
            val errorMessage = errorFromResponse(
                result.error,
                transactionConfig.getTransactionErrorMessage()
            )
            showErrorMessage(errorMessage.subTitle)
        }
        _cancelLoading.value = false

        logEvent("FUNDS_WITHDRAW_TRANSACTION_DETAILS_PAGE_CTA_CLICKED") {
            this["cta"] = "CANCEL"
        }
    }

    /**
     * Only clears the loading flag; no request is made or stopped.
     */
    fun dismissCancelDialog() {
        _cancelLoading.value = false
    }

    /**
     * The record's description wins; the payload's response code is used only when the description
     * is null.
     */
    val errorDescription: String?
        get() = lastTransaction?.description ?: withdrawalTransaction?.responseCode

    /**
     * Records of any other type still go through the base class, but they leave this view model's
     * own fields untouched.
     */
    override suspend fun handleTransaction(transaction: TransactionRecord) {
        super.handleTransaction(transaction)

        if (transaction.type == TransactionType.SPONSOR_DEBIT_TRANSACTION) {
            val sponsorDebitTransaction: WithdrawalTransaction =
                gson.fromJson(transaction.reference, WithdrawalTransaction::class.java)

            bind(transaction, sponsorDebitTransaction)
        }
    }

    /**
     * Only emits a LoadingState event; no data is fetched here.
     */
    private fun refreshTransaction() = launchInLifecycle {
        mutableEvents.emit(OrderListUiState.LoadingState())
    }

    /**
     * The title is cleared first, so only a pending record whose completed step is SUBMITTED gets
     * a title. That title shows the requested amount formatted as rupees. Its date and time come
     * from the PROCESSED step when one exists, else from the submitted step's time.
     */
    override fun updateTitleForStatus(transactionView: TransactionRecord) {
        titleState.value = String.empty()
        if (transactionView.stateName == TransactionState.PENDING.value) {
            val completedEvent = TransactionFormatter.findStepByState(withdrawalTransaction, TimelineState.COMPLETED)
            if (completedEvent != null && completedEvent.getTimelineType() == TimelineType.SUBMITTED) {
                val eventTime = withdrawalTransaction?.timelines?.find {
                    it?.getTimelineType() == TimelineType.PROCESSED
                }?.getTime() ?: completedEvent.getTime()

                val successAmount = TransactionFormatter.formatRupee(
                    withdrawalTransaction!!.requestedAmount,
                    true
                )
                val time = DateFormatter.formatDayMonth(eventTime)
                val clock = DateFormatter.formatTime(eventTime)

                titleState.value = resourceProvider.getString(ResourceIdTable.pendingTitle, successAmount, time, clock)
            }
        }
    }
}
