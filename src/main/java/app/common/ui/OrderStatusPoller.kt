/*
 * Refreshes the order book in a loop while active is set. onStop sets the flag and starts forced
 * loads, and each load schedules the next one on an IO coroutine after the counter's delay.
 * onResume clears the flag, cancels the pending job and resets the counter.
 */
package app.common.ui

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.orderbook.OrderBookSyncManager

class OrderStatusPoller(
	private val ordersStatusFetchHelper: BackoffCounter,
	private val orderBookSyncManager: OrderBookSyncManager,
) : LifecycleCallbacks {
	private var pollJob: Job? = null
	private var active: Boolean = false

	override fun onStart() {
		// When inactive, this makes one unforced load and starts no polling.
		if (!active) {
			orderBookSyncManager.load(null, false)
		} else {
			restartPolling()
		}
	}

	override fun onStop() {
		synchronized(this) { active = true }
		onStart()
	}

	override fun onResume() {
		synchronized(this) {
			active = false
			pollJob?.cancel()
			pollJob = null
		}
		ordersStatusFetchHelper.reset()
	}

	/**
	 * Any pending job is left running; it sees the cleared flag after its delay and stops.
	 */
	override fun onPause() {
		synchronized(this) { active = false }
	}

	// Forces a sync, then schedules the next one after the helper's delay while still active.
	private fun restartPolling() {
		orderBookSyncManager.load(null, true)
		synchronized(this) {
			if (!active) return
			pollJob?.cancel()
			pollJob = CoroutineScope(Dispatchers.IO).launch {
				// nextDelay() is in seconds, so 5 becomes 5000 ms.
				val nextDelay = TimeUnit.SECONDS.toMillis(ordersStatusFetchHelper.nextDelay())
				delay(nextDelay)
				if (active) {
					restartPolling()
				}
			}
		}
	}
}
