/*
 * Specialises the base model for a detail screen that tracks two records: a SENT_PAYMENT record
 * whose reference holds PaymentDetails as JSON, and a record of the constructor's transactionType.
 * handleTransaction sends each record to updateSentPayment or updateTransaction and then to the
 * base error handling. Payment details fill the subtitle, heading and amount flows.
 * currentTransaction drives status, message and title through onTransactionChanged. logAnalytics
 * adds instrument, error, amount, id and status fields from the current state to each event.
 */
package com.valdano.veldevia.payments.transaction.details.viewmodel

import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import funds.analytics2.FundsAnalytics
import com.google.gson.Gson
import app.config4.TransactionSettings
import app.ui.util.empty
import app.payment.instrument.NetBankingInstrument
import app.payment.instrument.UpiAppInstrument
import app.payment.instrument.VpaInstrument
import java.util.HashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.transaction.timeout.PreferenceStore
import app.payment.model.PaymentDetails
import strings.StringKey
import app.payments.NameProvider
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType
import app.payment2.UpiApp

abstract class TransactionDetailsViewModel(
  private val gson: Gson,
  private val transactionType: TransactionType,
  transactionPoller: PreferenceStore,
  transactionConfig: TransactionSettings,
  private val analyticsLogger: FundsAnalytics
) : BaseTransactionViewModel(transactionPoller, transactionConfig) {

  /**
   * The record whose status drives the UI; updateSentPayment republishes status only once this is
   * non-null.
   */
  private var currentTransaction: TransactionRecord? = null
  private var transactionData: NameProvider? = null
  private var sentPayment: NameProvider? = null

   var transaction: TransactionRecord? = null
     private set

  private val mutableAmount = MutableStateFlow(0L)
  val amountFlow = mutableAmount.asStateFlow()

  private val mutableSubtitle = MutableStateFlow(String.empty())
  val subtitleFlow = mutableSubtitle.asStateFlow()

  private val mutableHeading = MutableStateFlow(String.empty())
  val headingFlow = mutableHeading.asStateFlow()

  private val mutableTransactionId = MutableStateFlow(String.empty())
  val transactionIdFlow = mutableTransactionId.asStateFlow()

  /**
   * A getter, so the string is looked up on every access.
   */
  private val pendingText get() = resourceProvider.getString(StringKey.l_subtext_transaction_pending)

  /**
   * VPA shows its id, net banking a fixed label, and a UPI app its display name, a space and the
   * UPI label; any other instrument shows "--".
   */
  private fun getDescription(sentPayment: PaymentDetails): String {
    return when (val doneFrom = sentPayment.paidFrom) {
      is VpaInstrument -> doneFrom.vpaId
      is NetBankingInstrument -> resourceProvider.getString(StringKey.l_subtext_transaction_bank)
      is UpiAppInstrument -> {
        UpiApp.toDisplayName(doneFrom.upiApp) + " " + resourceProvider.getString(StringKey.l_subtext_transaction_upi)
      }
      else -> "--"
    }
  }

  /**
   * The common fields are read at log time, so logging before any details arrive sends amount 0
   * and an empty transactionId.
   */
  fun logAnalytics(action: String, metaBlock: HashMap<String, Any?>.() -> Unit = {}) {
    analyticsLogger.log(action, metaBlock) {
      (sentPayment as? PaymentDetails)?.paidFrom?.let {
        put("instrument", it.mode.code)
        put("instrumentName", it.getValue())
      }
      // errorCode is added only while currentTransaction resolves to ERRORED.
      if (currentTransaction?.let { resolveStatus(it) } == TransactionState.ERRORED) { put("errorCode", currentTransaction?.description) }
      put("amount", mutableAmount.value)
      put("transactionId", mutableTransactionId.value)
      put("status", statusFlow.value?.value)
    }
  }

  /**
   * This compares against the published status, so it must run before onTransactionChanged. For
   * example, if PENDING is published and data is COMPLETED, onLog runs; if data is PENDING, it
   * does not.
   */
  internal fun runIfStatusChanged(data: TransactionRecord, onLog: () -> Unit) {
    if (resolveStatus(data) != statusFlow.value) { onLog.invoke() }
  }

  abstract fun onPending()
  abstract fun onCompleted()
  abstract fun onErrored()

  abstract val primaryAction: FundsCategory

  abstract fun getStatusAction(status: TransactionState): AnalyticsTransactionType

  /**
   * Status is recomputed from currentTransaction, not from this payment record; before any current
   * transaction exists, the status stays unchanged.
   */
  internal open suspend fun updateSentPayment(transaction: TransactionRecord, sentPayment: PaymentDetails) {
    this.sentPayment = sentPayment
    this.transaction = transaction
    mutableSubtitle.update { getDescription(sentPayment) }
    // A missing UTR leaves the heading empty.
    mutableHeading.update { sentPayment.utr ?: String.empty() }
    mutableAmount.update { sentPayment.amount }
    currentTransaction?.let { onTransactionChanged(it) }
  }

  /**
   * Only stores the record and sets the timer; the status is republished later by
   * updateSentPayment or bindTransaction.
   */
  internal open suspend fun updateTransaction(transaction: TransactionRecord) {
    currentTransaction = transaction
    updateTimer(transaction.amountCents)
  }

  /**
   * Unlike updateTransaction, this publishes status at once; a null customerId keeps the previous
   * id in transactionIdFlow.
   */
  internal fun bindTransaction(transaction: TransactionRecord, transactionData: NameProvider) {
    this.currentTransaction = transaction
    this.transactionData = transactionData
    currentTransaction?.customerId?.let { mutableTransactionId.value = it }
    onTransactionChanged(transaction)
  }

  /**
   * The when expression has no else branch, so adding a TransactionState entry makes this fail to
   * compile until it is handled.
   */
  internal open fun updateStatusText(transactionView: TransactionRecord) {
    messageState.update {
      when (resolveStatus(transactionView)) {
        TransactionState.PENDING, TransactionState.UNKNOWN -> resourceProvider.getString(StringKey.l_text_transaction_pending)
        TransactionState.COMPLETED -> resourceProvider.getString(StringKey.l_text_transaction_completed)
        TransactionState.ERRORED -> resourceProvider.getString(StringKey.l_text_transaction_errored)
      }
    }
  }

  override val errorText: String
    get() = resourceProvider.getString(StringKey.l_text_transaction_errored)

  /**
   * Falls back from transactionData's name to sentPayment's name, then to "PAYMENT_ERROR".
   */
  override val transactionReference: String
    get() = transactionData?.name ?: sentPayment?.name ?: "PAYMENT_ERROR"

  /**
   * The SENT_PAYMENT check comes first, and super runs for every record, including types that
   * match neither branch.
   */
  override suspend fun handleTransaction(transaction: TransactionRecord) {
    if (transaction.type == TransactionType.SENT_PAYMENT) {
      val paymentDetails = gson.fromJson(transaction.reference, PaymentDetails::class.java)
      updateSentPayment(transaction, paymentDetails)
    } else if (transaction.type == transactionType) {
      updateTransaction(transaction)
    }
    super.handleTransaction(transaction)
  }

  /**
   * ERRORED leaves the title unchanged; refreshDetails sets it when an errored record is handled.
   */
  override fun updateTitleForStatus(transactionView: TransactionRecord) {
    val status = resolveStatus(transactionView)
    when (status) {
      TransactionState.COMPLETED -> titleState.value = String.empty()
      TransactionState.PENDING, TransactionState.UNKNOWN -> titleState.value = pendingText
      else -> {}
    }
  }

  /**
   * The base runs first, so status is published before the message text changes.
   */
  override fun onTransactionChanged(transactionView: TransactionRecord) {
    super.onTransactionChanged(transactionView)
    updateStatusText(transactionView)
  }

  companion object
}
