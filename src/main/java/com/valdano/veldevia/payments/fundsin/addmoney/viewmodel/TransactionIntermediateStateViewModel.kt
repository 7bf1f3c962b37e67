/*
 * Drives the screen shown while an add-money or onboarding-fee transaction is being processed,
 * building on the base transaction view model's polling. Records passed to handleTransactions are
 * routed by type. Sent payments are parsed from their JSON reference and push their status,
 * success flag and message into the UI state. Sponsor-credit and onboarding-plan records only
 * record their type and request navigation on error. Navigation is requested by setting a route in
 * state, chosen from the last recorded type, whenever polling stops, the poller's callback reports
 * 3, or a tracked record has errored.
 */
package com.valdano.veldevia.payments.fundsin.addmoney.viewmodel

import funds.analytics2.FundsAnalytics
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.valdano.veldevia.payments.config.PaymentConfig
import com.valdano.veldevia.payments.transaction.details.viewmodel.BaseTransactionViewModel
import app.config4.TransactionSettings
import app.payment.instrument.PaymentInstrument as FundingInstrument
import transaction.intermediate.TransactionIntermediateUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import app.navigation.route.Route
import app.payment.model.PaymentDetails as SentPayment
import app.transaction.timeout.PreferenceStore
import app.ui.util.empty
import resources.R
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType

class TransactionIntermediateStateViewModel(
    private val context: Context,
    private val gson: Gson,
    private val analyticsLogger: FundsAnalytics,
    private val paymentConfig: PaymentConfig,
    transactionConfig: TransactionSettings,
    savedStateHandle: SavedStateHandle,
    transactionPoller: PreferenceStore
) : BaseTransactionViewModel(transactionPoller, transactionConfig) {

    //Current tx type
    private var transactionType: TransactionType? = null

    /**
     * A lambda rather than a stored value, so each call reads transactionType as it is at that
     * moment rather than at construction.
     */
    private val isOnboardingTransaction = {
        transactionType == TransactionType.ONBOARDING_PLAN_TRANSACTION
    }

    private val _state = MutableStateFlow(TransactionIntermediateUiState())
    val state: StateFlow<TransactionIntermediateUiState> = _state

    /**
     * Read from the saved state, so construction throws if the key is absent. It is declared
     * before the init block so it is already set when init uses it.
     */
    val transactionId: String = savedStateHandle["transactionId"]!!

    init {
        // fetchRetryInterval blocks the constructing thread until the config returns the timeout.
        init(transactionId, fetchRetryInterval())
        transactionPoller.setCallback {
            // Only the callback value 3 triggers the navigation route; every other value is
            // ignored here.
            if (it == 3) {
                updateStatusMessage()
            }
        }
    }

    override suspend fun handleTransactions(data: List<TransactionRecord>) {
        data.forEach { transaction ->
            when (transaction.type) {
                // The record's reference holds JSON for the payment details, which Gson parses
                // before the handler receives it.
                TransactionType.SENT_PAYMENT -> gson.fromJson(
                    transaction.reference,
                    SentPayment::class.java
                )
                    .apply { handleSentPayment(transaction, this) }

                TransactionType.SPONSOR_CREDIT_TRANSACTION -> transaction.apply {
                    handleSponsorCreditTransaction(this)
                }

                TransactionType.ONBOARDING_PLAN_TRANSACTION-> transaction.apply {
                    handleOnboardingPlanTransaction(this)
                }
                else -> {}
            }
        }
    }

    ///Onboard fee transaction
    private fun handleOnboardingPlanTransaction(transaction: TransactionRecord) =
        handleTransactionStatus(
            resolveStatus(transaction), TransactionType.ONBOARDING_PLAN_TRANSACTION
        )

    ///Handle Credits
    private fun handleSponsorCreditTransaction(transaction: TransactionRecord) =
        handleTransactionStatus(
            resolveStatus(transaction), TransactionType.SPONSOR_CREDIT_TRANSACTION
        )


    private fun sendAnalyticsEvent(
        fundsV: FundingInstrument?, amount: Long, eventHeader: String,
        hashMapBuilder: HashMap<String, Any?>.() -> Unit = {}
    ) {
        // Every event carries the instrument code and name (null when no instrument is given), the
        // amount, this transaction id and the current status value. The caller's builder is passed
        // along to add extra fields.
        analyticsLogger.log(eventHeader, hashMapBuilder) {
            put("instrument", fundsV?.mode?.code)
            put("instrumentName", fundsV?.getValue())
            put("amount", amount)
            put("transactionId", transactionId)
            put("status", statusFlow.value?.value)
        }
    }

    override fun stopPolling() {
        // Once polling ends, the navigate route is set regardless of the last status seen.
        super.stopPolling()
        updateStatusMessage()
    }

    private fun fetchRetryInterval(): Long {
        return runBlocking { paymentConfig.getProcessingTimeout() }
    }

    private fun updateStatusMessage() {
        // The onboarding route is chosen only when the last recorded type is
        // ONBOARDING_PLAN_TRANSACTION. Sent payments never set the type, so they get the credit
        // route unless an onboarding record was handled earlier.
        val route = if (isOnboardingTransaction()) {
            Route.TransactionsRoute.OnboardingFeeCreditRoute.withTransaction(transactionId)
        } else {
            Route.TransactionsRoute.CreditRoute.withTransaction(transactionId)
        }
        _state.update {
            it.copy(
                navigate = route
            )
        }
    }

    private fun handleSentPayment(
        transaction: TransactionRecord,
        paymentDetails: SentPayment
    ) {
        onTransactionChanged(transaction)
        _state.update {
            it.copy(
                transactionState = resolveStatus(transaction)
            )
        }
        // Only COMPLETED shows the success state; any other status updates transactionState alone.
        if (resolveStatus(transaction) == TransactionState.COMPLETED) {
            showSuccessState(paymentDetails)
        }
    }

    private fun showSuccessState(paymentDetails: SentPayment) {
        _state.update {
            it.copy(
                success = true,
                message = getSuccessMessage()
            )
        }
        sendAnalyticsEvent(
            paymentDetails.paidFrom,
            paymentDetails.amount,
            "FUNDS_ADD_PAY_SUCCESS_PAGE_LOADED"
        )
    }

    private fun getSuccessMessage(): String {
        // Picks the message using the same recorded type that updateStatusMessage reads.
        return if (isOnboardingTransaction()) {
            context.getString(R.string.opening_fee_paid)
        } else {
            context.getString(R.string.added_successfully)
        }
    }

    override fun updateTitleForStatus(transactionView: TransactionRecord) {}

    override val transactionReference: String
        get() = String.empty()


    private fun handleTransactionStatus(
        state: TransactionState,
        transactionType: TransactionType
    ) {
        // Stored before the error check, so the route chosen by updateStatusMessage reflects this
        // record's type.
        this.transactionType = transactionType
        // Any status other than ERRORED only records the type and leaves the UI state untouched.
        if (state == TransactionState.ERRORED) updateStatusMessage()
    }

    /**
     * Resolved on each read through the base class's resource provider.
     */
    override val errorText: String
        get() = resourceProvider.getString(R.string.al_retry_to_add_fund)
}
