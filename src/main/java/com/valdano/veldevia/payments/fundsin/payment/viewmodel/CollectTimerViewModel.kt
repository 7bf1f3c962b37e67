/*
 * Runs the countdown for a collect payment. startCollecting picks the timeout, starts polling for
 * transaction updates, sets the instrument message and starts a one-second CountDownTimer. The
 * first of two events ends the session: a terminal state on the sent-payment record, or the timer
 * finishing, which is reported as PENDING. Either one stops both the poller and the timer and then
 * publishes the state.
 */
package com.valdano.veldevia.payments.fundsin.payment.viewmodel

import android.os.CountDownTimer
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.payments.config.PaymentConfig
import app.ui.util.empty
import app.transaction.tags.TransactionHelper
import payment.instrument.NewCollectInstrument
import payment.instrument.PaymentInstrument
import payment.instrument.VpaCollectInstrument
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import app.transaction.timeout.PreferenceStore
import app.resources3.ResourceIdTable
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.payments.TransactionType
import java.util.concurrent.TimeUnit

class CollectTimerViewModel(
    private val transactionPoller: PreferenceStore,
    private val paymentConfig: PaymentConfig
): BaseViewModel() {

    private var transactionId: String? = null
    private var countDownTimer: CountDownTimer? = null

    private val mutableTimerText = MutableStateFlow("--:--")
    val timerTextFlow = mutableTimerText.asStateFlow()

    private val mutableStatusMessage = MutableStateFlow(String.empty())
    val statusMessageFlow = mutableStatusMessage.asStateFlow()

    private val mutableTransactionList = MutableStateFlow<List<TransactionRecord>>(emptyList())
    private val transactionListFlow = mutableTransactionList.asStateFlow()

    private val mutableTransactionStatus = MutableStateFlow<TransactionState?>(null)
    val transactionStatusFlow = mutableTransactionStatus.asStateFlow()

    private fun pollTransactionStatus(transactionId: String, duration: Long) = launchInLifecycle {
        transactionPoller.apply {
            setDuration(duration)
            // collectLatest abandons an older list when a newer one arrives. Only the first
            // SENT_PAYMENT record is checked, and a missing or non-terminal state leaves the timer
            // running.
            getFlow(transactionId).collectLatest { list ->
                val collectTransaction = list.firstOrNull {
                    it.type == TransactionType.SENT_PAYMENT
                }
                val collectStatus = collectTransaction?.state

                if (TransactionHelper.isTerminal(collectStatus)) {
                    applyTransactionStatus(collectStatus!!)
                }
            }
        }
    }

    /**
     * Both the poller and the timer's onFinish end the session here, so the timer and polling are
     * halted before the final state is published.
     */
    private fun applyTransactionStatus(status: TransactionState) {
        stopTimerAndPolling()
        mutableTransactionStatus.value = status
    }

    private fun formatTimerText(millisUntilFinished: Long) {
        val minutesRemaining = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        val secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(
            millisUntilFinished - 60 * minutesRemaining * 1000
        )

        val minutesText = minutesRemaining.toString().padStart(2, '0')
        val secondsText = secondsRemaining.toString().padStart(2, '0')
        mutableTimerText.value = "$minutesText : $secondsText"
    }

    private fun setTransactionList(list: List<TransactionRecord>?) {
        mutableTransactionList.value = list.orEmpty()
    }

    private fun updateInstrumentMessage(instrument: PaymentInstrument) {
        // VPA collect instruments show their vpa value, and a new collect with no vpa shows an
        // empty message. Any other instrument gets the default resource string.
        mutableStatusMessage.value = when (instrument) {
            is VpaCollectInstrument -> instrument.vpa
            is NewCollectInstrument -> instrument.vpa ?: String.empty()
            else -> resourceProvider.getString(ResourceIdTable.DEFAULT_INSTRUMENT_MESSAGE)
        }
    }

    private fun startCountdown(millisUntilFinished: Long = 0L, duration: Long) {
        // The timer runs for duration minus the elapsed offset and ticks every second. With the
        // default offset of 0 and a 300000 ms duration, it counts down from five minutes.
        countDownTimer = object: CountDownTimer(
            duration-millisUntilFinished, 1000
        ) {
            override fun onTick(millisUntilFinished: Long) =
                formatTimerText(millisUntilFinished)

            override fun onFinish() =
                applyTransactionStatus(TransactionState.PENDING)
        }
        countDownTimer?.start()
    }

    fun startCollecting(
        instrument: PaymentInstrument,
        transactions: List<TransactionRecord>?,
        transactionId: String,
        timeout: Long?
    ) = launchInLifecycle {

        this@CollectTimerViewModel.transactionId = transactionId
        // A null timeout falls back to the configured collect timeout. The same value sets the
        // poller's duration and the countdown length.
        val duration = timeout ?: paymentConfig.getCollectTimeout()

        pollTransactionStatus(transactionId, duration)
        updateInstrumentMessage(instrument)
        setTransactionList(transactions)
        startCountdown(duration = duration)
    }

    fun stopTimerAndPolling() {
        transactionPoller.setEnabled(false)
        countDownTimer?.cancel()
    }

    /**
     * Stopping here keeps the timer and poller from running after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        stopTimerAndPolling()
    }

    companion object
}
