package app.portfolio.ui

import app.bullhorn.sync.PositionsSynchronizer
import app.common.ui.LifecycleCallbacks
import app.orderbook.OrderBookSyncManager
import bolt3.SyncType
import bolt3.SystemSubscriptionManager
import holdings.sync.HoldingSyncManager
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach

class OrderSyncCoordinator(
	private val ordersSyncScheduler: LifecycleCallbacks,
	private val orderSyncManager: OrderBookSyncManager,
	private val positionSyncManager: PositionsSynchronizer,
	private val holdingSyncManager: HoldingSyncManager,
	private val systemInstructionHandler: SystemSubscriptionManager,
) :
	SuspendTask
{
	companion object

	private fun syncHoldings(){
		holdingSyncManager.sync()
	}

	private fun syncPositions(){
		positionSyncManager.sync()
	}
	// Any type other than these three is ignored.
	private fun syncByType(type: SyncType) {
		when (type) {
			SyncType.HOLDINGS -> syncHoldings()
			SyncType.ORDERS -> syncOrders()
			SyncType.POSITIONS-> syncPositions()
			else -> {}
		}
	}

	private fun syncOrders() {
		// Orders are synced through the scheduler's onStart, not a sync manager.
		ordersSyncScheduler.onStart()
	}

	// Suspends for as long as the flow lasts; every distinct type of a burst is synced once,
	// after 200 ms without a new one.
	override suspend fun run() {
		val pending = mutableSetOf<SyncType>()
		systemInstructionHandler.flow
			.onEach { synchronized(pending) { pending.add(it) } }
			.debounce(200L)
			.collect {
				val types = synchronized(pending) { pending.toList().also { pending.clear() } }
				types.forEach { type -> syncByType(type) }
			}
	}

	// Triggers a sync of holdings, positions and orders.
	override fun cancel() {
		syncHoldings()
		syncPositions()
		syncOrders()
	}
}
