/*
 * Watches a transaction through the flow from transactionPoller and exposes its status, title,
 * message and timer as state flows. init sets the poll duration and then starts collecting. Each
 * emitted list goes through handleTransactions to handleTransaction, which rebuilds the error
 * message via refreshDetails when a record resolves to ERRORED. onTransactionChanged publishes the
 * resolved status, disables the poller once TransactionHelper calls that status terminal, and then
 * lets the subclass set the title. Polling is also disabled when the view model is cleared.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.config4.TransactionSettings
import util.date.DateFormatter
import app.ui.util.empty
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import app.transaction.timeout.PreferenceStore
import app.transaction.tags.TransactionHelper
import app.payments.TransactionRecord
import app.payments.TransactionState

abstract class BaseTransactionViewModel(
  protected val transactionPoller: PreferenceStore,
  val transactionConfig: TransactionSettings
) : BaseViewModel() {

  /**
   * Stays null until the first onTransactionChanged call, so observers must read null as "no
   * status yet".
   */
  private val mutableStatus = MutableStateFlow<TransactionState?>(null)
  val statusFlow: StateFlow<TransactionState?> = mutableStatus

  /**
   * With no replay or buffer configured, an event emitted while nobody is collecting is not kept.
   */
  val mutableEvents: MutableSharedFlow<Any> = MutableSharedFlow()
  val events: SharedFlow<Any> = mutableEvents

  val titleState = MutableStateFlow(String.empty())
  val titleFlow: StateFlow<String> = titleState

  val messageState = MutableStateFlow(String.empty())
  val messageFlow = messageState.asStateFlow()

  private val timerState = MutableStateFlow(String.empty())
  val timerFlow = timerState.asStateFlow()

  abstract val errorText: String
  abstract val transactionReference: String

  /**
   * Status is published before the title update, so updateTitleForStatus implementations see the
   * new value in statusFlow.
   */
  internal open fun onTransactionChanged(transactionView: TransactionRecord) {
    val status = resolveStatus(transactionView)
    mutableStatus.update { status }
    if (TransactionHelper.isTerminal(status)) { stopPolling() }
    updateTitleForStatus(transactionView)
  }

  abstract fun updateTitleForStatus(transactionView: TransactionRecord)

  /**
   * Only ERRORED records trigger a refresh; other states leave message and title to subclasses.
   */
  internal open suspend fun handleTransaction(transaction: TransactionRecord) {
    if(resolveStatus(transaction) == TransactionState.ERRORED) { refreshDetails(transactionReference) }
  }

  internal open suspend fun handleTransactions(transactions: List<TransactionRecord>) {
    transactions.forEach { handleTransaction(it) }
  }

  /**
   * The message gets the built error's title, or errorText when that title is empty; the title
   * gets its subTitle.
   */
  internal open fun refreshDetails(reference: String) = launchInLifecycle {
    val defaultTitle = String.empty()
    val map = transactionConfig.getTransactionErrorMessage()
    val errorResponse = buildError(reference, null, map, fallbackTitle = defaultTitle)
    messageState.value = errorResponse.title.ifEmpty { errorText }
    titleState.value = errorResponse.subTitle
  }

  internal open fun resolveStatus(transactionView: TransactionRecord): TransactionState = transactionView.state

  internal open fun stopPolling() { transactionPoller.setEnabled(false); }

  /**
   * The default is 3 * 60 * 1000 = 180000, three minutes if read as milliseconds; it is set before
   * observation starts.
   */
  internal open fun init(transactionId: String, duration: Long = 3 * 60 * 1000L) {
    transactionPoller.setDuration(duration)
    observeTransaction(transactionId)
  }

  internal fun updateTimer(time: Long) { timerState.value = DateFormatter.formatShortYearDateTime(time) }

  /**
   * collectLatest cancels an unfinished handleTransactions call when a newer list arrives, so a
   * list can be abandoned partway through.
   */
  private fun observeTransaction(transactionId: String): Job = launchInLifecycle {
    transactionPoller.getFlow(transactionId).collectLatest { handleTransactions(it) }
  }

  override fun onCleared() {
    super.onCleared()
    stopPolling()
  }

  companion object
}
