/*
 * Queries transaction history for four entity types and turns each emitted list into PagingData,
 * which is published through pagingData. Sent payments are removed from what is shown, but their
 * state is kept in paymentCache by key, so a sponsor credit with the same key shows that state
 * instead of its own. Selecting an item emits a route string on the action flow, and refreshing
 * raises the loading flag around a visibility callback.
 */
package com.valdano.veldevia.payments.transaction.history.viewmodel

import analytics.factory.TransactionHistoryQuery
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import app.callback.ToggleCallback
import app.navigation.route.Route.TransactionsRoute.CreditRoute
import app.navigation.route.Route.TransactionsRoute.DebitRoute
import app.navigation.route.Route.TransactionsRoute.OnboardingFeeCreditRoute
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType
import app.transaction.query.ConditionBuilder
import app.transaction.tags.TransactionTagKey
import app.transaction.ui.AnalyticsViewModel
import app.ui.util.launchInLifecycleScope
import funds.analytics2.FundsAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import query.operator.FilterOperator
import transaction.TransactionItem
import transaction.history.items.TransactionItemDecorator

class TransactionHistoryListViewModel(
    private val transactionManager: ToggleCallback,
    analyticsLogger: FundsAnalytics,
    private val transactionHistoryDecorator: TransactionItemDecorator,
    private val transactionHistoryDataProvider: TransactionHistoryQuery
) : AnalyticsViewModel(transactionManager, analyticsLogger) {

    companion object {
        const val PAGE_SIZE = 8
    }

    private val mutablePagingData =
        MutableStateFlow<PagingData<TransactionItem>>(PagingData.empty())
    val pagingData: StateFlow<PagingData<TransactionItem>> = mutablePagingData

    private val mutableActionFlow: MutableSharedFlow<String> = MutableSharedFlow()
    private val actionFlow: SharedFlow<String> = mutableActionFlow

    private val loadingState = MutableStateFlow(false)
    private val loadingFlow: StateFlow<Boolean> = loadingState
    /**
     * Filled by cacheSentPayments and read by resolveDisplayType; entries are overwritten but
     * never removed, so they carry over between query emissions.
     */
    private val paymentCache = mutableMapOf<String?, TransactionState>()

    /**
     * Collection starts at construction, so pagingData begins receiving values as soon as the view
     * model exists.
     */
    init {
        observeTransactions()
        logAnalytics("FUNDS_HISTORY_PAGE_LOADED")
    }

    /**
     * Only sponsor credits use the cache. For example, a credit with key k and state A, after a
     * sent payment with key k and state B was cached, resolves to B; with no cached entry for k it
     * keeps A.
     */
    private fun resolveDisplayType(transactionView: TransactionRecord): TransactionState {
        return when (transactionView.type) {
            TransactionType.SPONSOR_CREDIT_TRANSACTION ->
                paymentCache.getOrDefault(transactionView.key, transactionView.state)

            else -> transactionView.state
        }
    }

    /**
     * Three steps in order: cache and drop sent payments, decorate each remaining record with its
     * resolved state, then drop items whose decorated type is UNKNOWN.
     */
    private fun mapPagingData(transactionPagingData: PagingData<TransactionRecord>): PagingData<TransactionItem> {
        //Caching firstly
        val cached = cacheSentPayments(transactionPagingData)
        //take the transactionView and decorate it
        val transactionItems = cached.map {
            transactionHistoryDecorator.decorate(it, resolveDisplayType(it))
        }

        //filter out unknown transactions
        return transactionItems.filter {

            it.type != TransactionType.UNKNOWN
        }
    }

    /**
     * The filter predicate also records state as a side effect; a sent payment with a null key is
     * still dropped but nothing is cached for it.
     */
    private fun cacheSentPayments(transactionPagingData: PagingData<TransactionRecord>): PagingData<TransactionRecord> {
        return transactionPagingData.filter {
            if (it.type == TransactionType.SENT_PAYMENT) {
                it.key?.let { key ->
                    paymentCache.put(key, it.state)
                }
            }
            it.type != TransactionType.SENT_PAYMENT
        }
    }

    fun transactionsActionFlow() = actionFlow

    fun loadingStateFlow() = loadingFlow

    fun onCloseClicked() {
        logAnalytics("FUNDS_HISTORY_CLOSE_CLICKED")
    }

    /**
     * Only the three sponsor and onboarding types produce a route; any other type emits nothing,
     * but the selection is still logged. MutableSharedFlow() has no replay or buffer, so a route
     * emitted while nothing collects is lost.
     */
    fun onTransactionSelected(transaction: TransactionItem) = launchInLifecycleScope {
        with(transaction) {
            when (type) {
                TransactionType.SPONSOR_CREDIT_TRANSACTION -> {
                    mutableActionFlow.emit(
                        CreditRoute.withTransaction(transactionId)
                    )
                }
                TransactionType.SPONSOR_DEBIT_TRANSACTION -> {
                    mutableActionFlow.emit(
                        DebitRoute.withTransaction(transactionId)
                    )
                }
                TransactionType.ONBOARDING_PLAN_TRANSACTION -> {
                    mutableActionFlow.emit(
                        OnboardingFeeCreditRoute.withTransaction(transactionId)
                    )
                }
                else -> {}
            }
        }
        logAnalytics("FUNDS_HISTORY_TRANSACTION_SELECTED") {
            put("transactionId", transaction.transactionId)
            put("amount", transaction.amount)
            put("status", transaction.status)
        }
    }

    /**
     * The loading flag stays true for a fixed second whatever the callback does, then goes back to
     * false.
     */
    fun refreshTransactions() = launchInLifecycleScope {
        loadingState.value = true
        transactionManager.onVisibilityChanged(false, true)
        delay(1000)
        loadingState.value = false
    }

    private fun observeTransactions() = launchInLifecycleScope {
        // Sent payments are requested even though they are never shown, because their states feed
        // the cache used for sponsor credits.
        val statement = ConditionBuilder
            .attributeCondition(
                key = TransactionTagKey.TAG_KEY_ENTITY_TYPE,
                conditionalOperator = FilterOperator.ArrayOperator.InOperator(
                    arrayOf(
                        TransactionType.SENT_PAYMENT.value,
                        TransactionType.SPONSOR_CREDIT_TRANSACTION.value,
                        TransactionType.ONBOARDING_PLAN_TRANSACTION.value,
                        TransactionType.SPONSOR_DEBIT_TRANSACTION.value
                    )
                )
            ).statement

        // collectLatest cancels work for an older list when a newer one arrives, and each list
        // replaces the previous PagingData as a single in-memory page.
        transactionHistoryDataProvider.queryHistory(statement)
            .collectLatest { list: List<TransactionRecord> ->
                mutablePagingData.value = mapPagingData(
                    PagingData.from(list)
                )
            }
    }
}
