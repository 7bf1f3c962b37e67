/*
 * Exposes inbox, drop and drawer message streams from three injected sources through the
 * DispatcherProvider members, plus a stream of inbox message ids made by wrapping the inbox
 * stream. Server time comes from serverTime: the inbox and drop streams receive it as a function
 * they can call, while await reads it once before fetching.
 */
package app.placement

import android.content.Context
import ui.base.BaseContextComponent
import app.pn.listener.DrawerPlacementApi
import app.dropevent.DropPlacementApi
import app.drop.DropDataModel
import app.drawer.DrawerNotificationData
import app.core.AppListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.flow.InboxMessage
import server.time.ServerTimeProvider

class PlacementRepository(
    context: Context,
    private val serverTime: ServerTimeProvider,
    private val dropPlacementApis: DropPlacementApi,
    private val drawerPlacementApis: DrawerPlacementApi,
    private val inboxPlacementApis: AppListener
) : BaseContextComponent(context), DispatcherProvider {
    /**
     * Each access builds a new flow; ids keep the inbox list's order, so messages with ids a and b
     * emit [a, b].
     */
    override val main: Flow<List<String>>
        get() = PlacementIdsFlow(
            observeInboxPlacements()
        )

    override val default: Flow<List<InboxMessage>>
        get() = inboxPlacementApis.observeWithServerTime {
            serverTime.getServerTimeSync()
        }

    override val io: Flow<List<DropDataModel>>
        get() = dropPlacementApis.getUnreadMessageListFlow {
            serverTime.getServerTimeSync()
        }

    override val unconfined: Flow<List<DrawerNotificationData>>
        get() = drawerPlacementApis.getTarget()
    fun observeInboxPlacements(): Flow<List<InboxMessage>> {
        return inboxPlacementApis.observe(serverTime::getServerTimeSync)
    }

    /**
     * Deletes the drop message identified by type; nothing is fetched here.
     */
    override suspend fun fetch(type: String) {
        dropPlacementApis.deleteMessage(type)
    }

    override suspend fun await() {
        // Server time is read once, and that single value is passed to the inbox fetch.
        inboxPlacementApis.fetch(serverTime.getServerTimeSync())
    }

    // Maps each emitted list of inbox messages to their message ids.
    private class PlacementIdsFlow(
        private val upstream: Flow<List<InboxMessage>>
    ) : Flow<List<String>> {
        override suspend fun collect(collector: FlowCollector<List<String>>) {
            // Nothing reaches upstream until this flow is collected, and each list is mapped
            // before the downstream collector sees it.
            upstream.collect(
                PlacementIdsCollector(
                    collector
                )
            )
        }

        private class PlacementIdsCollector(
            private val collector: FlowCollector<List<String>>
        ) : FlowCollector<List<InboxMessage>> {
            override suspend fun emit(value: List<InboxMessage>) {
                collector.emit(value.map {
                    it.messageId
                })
            }
        }
    }
}
