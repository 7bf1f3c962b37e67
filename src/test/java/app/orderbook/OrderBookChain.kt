package app.orderbook

import android.content.Context
import app.db.provider.DatabaseHolder
import app.orders2.OrderBookSyncStore
import com.valdano.database.AppDatabase
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import com.valdano.veldevia.zennovio.contract.repository.ZennoVioNetworkRepository
import fetching.ZennoVioItemMapperImpl
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager
import veldevia.zennovio.db.GroupZennoVioDbHandler
import veldevia.zennovio.db.SingleZennoVioDbHandler
import veldevia.zennovio.db.UnknownZennoVioDbHandler
import veldevia.zennovio.db.ZennoVioDbHandlerSelector
import veldevia.zennovio.db.ZennoVioGroupStatusDbHandler
import veldevia.zennovio.db.ZennoVioResponseProcessorImpl
import zennovio.impl.ZennoVioRepositoryImpl
import zennovio.sync.ZennoVioSyncService

/** Test helper: the order book as the app's component builds it on [db]: its store, repository and sync. */
class OrderBookChain(context: Context, db: AppDatabase) {
    val store = OrderBookSyncStore(context)
    private val offset = ServerTimeOffset(ServerTimeConfigStore(context))
    val repository = ZennoVioRepositoryImpl(
        ZennoVioNetworkRepository(context), db.zennoVioDao(), db.groupStatusDao(), db.ordersIpoDao(), DatabaseHolder(db), store,
        ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
    )
    private val mapper = ZennoVioItemMapperImpl()
    val sync = ZennoVioViewModel(repository, ZennoVioSyncService(store, ZennoVioResponseProcessorImpl(ZennoVioDbHandlerSelector(
        SingleZennoVioDbHandler(repository, mapper),
        GroupZennoVioDbHandler(ZennoVioGroupStatusDbHandler(repository), repository, mapper),
        UnknownZennoVioDbHandler()
    ))), store)
}
