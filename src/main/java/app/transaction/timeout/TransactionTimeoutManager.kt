/*
 * Runs a countdown that repeatedly reports a polling status. setDuration records the duration and
 * start time, cancels any running job and launches a coroutine on TaskExecutor.ioScope. While time
 * remains, that coroutine reports status 2 and waits configuredTimeoutMillis between rounds, then
 * reports 3 at the end. Status 2 also calls the ToggleCallback. Statuses 3 and 4, which setEnabled
 * sends, cancel the job. Statuses reach nobody until setCallback has stored a listener. getFlow
 * only forwards to the TvmConfirmation query.
 */
package app.transaction.timeout

import app.callback.ToggleCallback
import app.config4.TransactionSettings
import app.thread.TaskExecutor
import app.tvm.confirmation.TvmConfirmation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.payments.TransactionRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Manages the polling timeout for transaction status checks.
 * Status 2 is emitted immediately when [setDuration] is called, then repeated at the configured interval
 * until the timeout has elapsed.
 */
class TransactionTimeoutManager(
    private val transactionConfig: TransactionSettings,
    private val transactionManager: ToggleCallback,
    private val transactionDetailsDataProvider: TvmConfirmation
) : PreferenceStore {

    /**
     * runBlocking holds the constructing thread until the delay is fetched, and the value then
     * stays fixed for this instance.
     */
    private val configuredTimeoutMillis: Long = runBlocking {
        transactionConfig.fetchPollingDelay()
    }

    /**
     * These fields are written under the lock in setDuration but read by the timer coroutine
     * without it.
     */
    @Volatile
    private var timeoutMillis: Long = 0L
    @Volatile
    private var startTimeMillis: Long = 0L
    @Volatile
    private var timerJob: Job? = null
    @Volatile
    private var statusListener: ((Int) -> Unit)? = null

    override fun getFlow(transactionId: String): Flow<List<TransactionRecord>> {
        return transactionDetailsDataProvider.queryByUnitId(transactionId)
    }

    @Synchronized
    override fun setDuration(duration: Long) {
        timeoutMillis = duration
        startTimeMillis = System.currentTimeMillis()
        // Cancelling before starting stops the earlier job from emitting status 2 alongside the
        // new one.
        cancelTimer()
        startTimer()

    }

    override fun setEnabled(enabled: Boolean) {
        notifyStatus(if (enabled) 4 else 3)
    }

    override fun setCallback(status: (Int) -> Unit) {
        statusListener = status
    }

    @Synchronized
    private fun cancelTimer() {
        timerJob?.takeIf { it.isActive }?.cancel()
    }

    /**
     * Calculate remaining time based on total timeout and elapsed time.
     */
    private val remainingTimeMillis: Long
        get() {
            // For example, a duration of 5000 started at 1000 and read at 3500 gives 5000 + (1000
            // - 3500) = 2500.
            return timeoutMillis + (startTimeMillis - System.currentTimeMillis())
        }

    fun notifyStatus(status: Int) {
        statusListener?.invoke(status)

        when (status) {
            2 -> onTimeout()
            3, 4 -> cancelTimer()
        }
    }

    private fun onTimeout() {
        transactionManager.onVisibilityChanged(false, true)
    }

    private fun startTimer() {
        timerJob = TaskExecutor.ioScope.launch {

            // With a duration of 5000 and an interval of 2000, status 2 is sent at about 0, 2000
            // and 4000, and the loop ends near 6000. A duration of 0 sends no 2 at all.
            while (remainingTimeMillis > 0) {
                val pollingInterval =  configuredTimeoutMillis
                notifyStatus(2)
                delay(pollingInterval)
            }
            // The isActive check skips the final 3 when the job was cancelled.
            if (isActive) statusListener?.invoke(3)
        }
    }
}
