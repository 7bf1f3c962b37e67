package app.portfolio.ui

import app.bullhorn.sync.PositionsSynchronizer
import app.common.ui.LifecycleCallbacks
import app.orderbook.OrderBookSyncManager
import bolt3.SyncType
import bolt3.SystemSubscriptionManager
import holdings.sync.HoldingSyncManager
import kotlinx.coroutines.flow.debounce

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

	// Suspends for as long as the flow lasts; debounce keeps only the last type of a burst,
	// emitted after 200 ms without a new one.
	override suspend fun run() {
		systemInstructionHandler.flow
			.debounce(200L)
			.collect {
				syncByType(it)
			}
	}

	// Triggers a sync of holdings, positions and orders.
	override fun cancel() {
		syncHoldings()
		syncPositions()
		syncOrders()
	}
}
