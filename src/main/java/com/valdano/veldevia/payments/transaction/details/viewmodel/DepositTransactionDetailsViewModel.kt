/*
 * Adapts the shared transaction details view model to deposits, passing SPONSOR_CREDIT_TRANSACTION
 * as its type and FUNDS_IN as its primary action. The three CTA handlers log one shared click
 * event and differ only in the cta value their metadata block writes. Each update runs the base
 * update first, then parses the record's reference JSON and binds it, and finally hands a
 * page-loaded callback to runIfStatusChanged.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

import com.google.gson.Gson
import funds.analytics2.FundsAnalytics
import app.config4.TransactionSettings
import app.transaction.display.TransactionFormatter
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.transaction.timeout.PreferenceStore
import app.settlement.TransactionResult
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType

class DepositTransactionDetailsViewModel(
    private val gson: Gson,
    transactionPoller: PreferenceStore,
    analyticsLogger: FundsAnalytics,
    transactionConfig: TransactionSettings
) : TransactionDetailsViewModel(
    gson,
    TransactionType.SPONSOR_CREDIT_TRANSACTION,
    transactionPoller,
    transactionConfig,
    analyticsLogger
) {
    override val primaryAction: FundsCategory
        get() = FundsCategory.FUNDS_IN

    /**
     * Analytics status comes from TransactionFormatter.toResultStatus, so it follows the
     * transaction state.
     */
    override fun getStatusAction(state: TransactionState): AnalyticsTransactionType =
        TransactionFormatter.toResultStatus(state)

    /**
     * Completed maps to CONTACT_US, errored to FAQ and pending to RETRY.
     */
    override fun onCompleted() {
        logAnalytics(
            action = "FUNDS_ADD_TRANSACTION_DETAILS_PAGE_CTA_CLICKED",
            metaBlock = DepositContactUsAnalytics
        )
    }

    override fun onErrored() {
        logAnalytics(
            action = "FUNDS_ADD_TRANSACTION_DETAILS_PAGE_CTA_CLICKED",
            metaBlock = DepositFaqAnalytics
        )
    }

    override fun onPending() {
        logAnalytics(
            action = "FUNDS_ADD_TRANSACTION_DETAILS_PAGE_CTA_CLICKED",
            metaBlock = DepositRetryAnalytics
        )
    }

    // A transaction already known as completed stays completed.
    override fun resolveStatus(transactionView: TransactionRecord): TransactionState {
        // The check reads the stored transaction, not the incoming record; any other stored state,
        // including null, defers to the base resolution.
        return when (transaction?.state) {
            TransactionState.COMPLETED -> TransactionState.COMPLETED
            else-> super.resolveStatus(transactionView)
        }
    }

    override suspend fun updateTransaction(transactionView: TransactionRecord) {
        super.updateTransaction(transactionView)
        // Gson throws if the reference is not valid JSON, so the bind and callback below are then
        // skipped.
        val transactionResult = gson.fromJson(transactionView.reference, TransactionResult::class.java)
        bindTransaction(transactionView, transactionResult)
        // A new callback is built for every update, and the page-loaded event is logged only when
        // runIfStatusChanged invokes it.
        runIfStatusChanged(transactionView, DepositPageLoadedCallback(this))
    }
}
