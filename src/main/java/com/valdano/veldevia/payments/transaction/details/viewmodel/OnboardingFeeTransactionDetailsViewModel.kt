/*
 * Adapts the shared transaction details view model to the onboarding fee payment, using
 * ONBOARDING_PLAN_TRANSACTION as its type and ONBOARDING as its primary action. Each update parses
 * the record's reference JSON as a PaymentTransaction, hands a status-shown callback to
 * runIfStatusChanged, binds the result and keeps its plan id and amount as a summary. The status
 * message shows either a completed text or a pending text, and serializePaymentSummary turns the
 * last stored summary back into JSON.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

import com.google.gson.Gson
import funds.analytics2.FundsAnalytics
import app.config4.TransactionSettings
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.payment3.PaymentTransaction
import payment.OnboardingPayment
import app.transaction.timeout.PreferenceStore
import app.resources3.ResourceIdTable
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType

class OnboardingFeeTransactionDetailsViewModel(
    private val gson: Gson,
    transactionPoller: PreferenceStore,
    transactionConfig: TransactionSettings,
    analyticsLogger: FundsAnalytics
) : TransactionDetailsViewModel(
    gson,
    TransactionType.ONBOARDING_PLAN_TRANSACTION,
    transactionPoller,
    transactionConfig,
    analyticsLogger
) {
    /**
     * This is replaced on each update and stays null until the first one, so serializing earlier
     * yields Gson's JSON for null.
     */
    private var paymentSummary: OnboardingPayment? = null

    override val primaryAction: FundsCategory
        get() = FundsCategory.ONBOARDING

    /**
     * The state is ignored, so every status is reported as AOC.
     */
    override fun getStatusAction(state: TransactionState): AnalyticsTransactionType {
        return AnalyticsTransactionType.AOC
    }

    override fun onCompleted() {
        logAnalytics(
            action = "KYC_FEE_PAYMENT_STATUS_CTA_CLICKED",
            metaBlock = OnboardingContactUsAnalytics
        )
    }

    override fun onErrored() {
        logAnalytics(
            action = "KYC_FEE_PAYMENT_STATUS_CTA_CLICKED",
            metaBlock = OnboardingFaqAnalytics
        )
    }

    override fun onPending() {
        logAnalytics(
            action = "KYC_FEE_PAYMENT_STATUS_CTA_CLICKED",
            metaBlock = OnboardingRetryAnalytics
        )
    }

    override suspend fun updateTransaction(transactionView: TransactionRecord) {
        super.updateTransaction(transactionView)
        val transactionResult = gson.fromJson(transactionView.reference, PaymentTransaction::class.java)
        // The callback is handed to runIfStatusChanged before bindTransaction, the reverse of the
        // deposit model's order.
        runIfStatusChanged(transactionView, OnboardingStatusShownCallback(this))
        bindTransaction(transactionView, transactionResult)
        // Only planId and amount are kept from the parsed result, and they overwrite any previous
        // summary.
        paymentSummary = OnboardingPayment(
            transactionResult.planId,
            transactionResult.amount
        )
    }

    override fun updateStatusText(transactionView: TransactionRecord) {
        // UNKNOWN shares the pending text, and every other state leaves messageState holding its
        // earlier value.
        when (resolveStatus(transactionView)) {
            TransactionState.COMPLETED -> {
                messageState.value = resourceProvider.getString(ResourceIdTable.completedMessageId)
            }
            TransactionState.PENDING,
            TransactionState.UNKNOWN -> {
                messageState.value = resourceProvider.getString(ResourceIdTable.pendingMessageId)
            }
            else -> {
            }
        }
    }

    fun serializePaymentSummary(): String {
        return gson.toJson(paymentSummary)
    }
}
