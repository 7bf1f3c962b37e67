/*
 * Gives an order repository and a pending-message store, with each getter building a new object or
 * doing a component lookup on every read.
 */
package app.orders4

import android.content.Context
import app.bullhorn.wiring.BullhornComponent
import app.storage.PendingMessageDao
import app.sync3.ControlTopicSyncManager

open class OrderRepositoryProvider(private var context: Context) {
  open val orderRepository: ControlTopicSyncManager
    get() = ControlTopicSyncManager(orderStore)

  val orderStore: PendingMessageDao
    get() = BullhornComponent.getInstance(context).pendingMessageDao
}
