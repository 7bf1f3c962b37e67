package app.orderbook

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import ape.network.ApiRequestFactory
import app.orderform.QuantityMode
import app.orders.request.RegularOrderRequest
import com.valdano.veldevia.orders.data.OrdersRepository
import kotlinx.coroutines.flow.first
import network.idleUntil
import app.thread.TaskExecutor
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.rules.ExternalResource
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

/** Test helper: the order book as the app's component builds it on [db]: its store, repository and sync; orders placed into it. */
class OrderBookChain(context: Context, db: AppDatabase) {
    val store = OrderBookSyncStore(context)
    private val offset = ServerTimeOffset(ServerTimeConfigStore(context))
    /** The server clock the order book reads (one DataStore on its file per test). */
    val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
    val repository = ZennoVioRepositoryImpl(
        ZennoVioNetworkRepository(context), db.zennoVioDao(), db.groupStatusDao(), db.ordersIpoDao(), DatabaseHolder(db), store, serverTime
    )
    private val mapper = ZennoVioItemMapperImpl()
    val sync = ZennoVioViewModel(repository, ZennoVioSyncService(store, ZennoVioResponseProcessorImpl(ZennoVioDbHandlerSelector(
        SingleZennoVioDbHandler(repository, mapper),
        GroupZennoVioDbHandler(ZennoVioGroupStatusDbHandler(repository), repository, mapper),
        UnknownZennoVioDbHandler()
    ))), store)
    private val orders = OrdersRepository(ApiRequestFactory(context))

    /** Places a regular CNC buy of [instrumentId] through the app's orders repository; its order id. */
    fun place(instrumentId: String, quantity: Long = 1, priceType: String = "MARKET", limitPrice: Long = 0L, amo: Boolean = false): String =
        runBlocking {
            orders.placeOrder(RegularOrderRequest(
                orderType = "REGULAR", instrumentId = instrumentId, transactionType = "BUY", productType = "CNC", priceType = priceType,
                limitPrice = limitPrice, quantity = quantity, validity = "DAY", amo = amo, purchaseUnit = QuantityMode.Quantity
            )).data!!.orderId
        }

    /** Syncs the order book until each of [orderIds] is in it (20 s at most). */
    fun syncUntilListed(vararg orderIds: String) {
        sync.load(null, true)
        idleUntil { runBlocking { orderIds.all { repository.observeOrderById(it).first() != null } } }
    }
}

/**
 * Test rule: the in-memory app database of an order-book test. The order-book sync writes on the
 * app's IO scope; a sync still running when the database closes throws on that thread, and the
 * error is reported by a later (Compose) test. So, outermost, after the view models (and the
 * status page's poller) have stopped, this lets the work this test started on the IO scope end
 * (a sync takes well under a second), stops what is still running after that, then closes.
 */
class OrderBookDb : ExternalResource() {
    lateinit var db: AppDatabase
    private val io get() = TaskExecutor.ioScope.coroutineContext.job
    private var before = emptySet<Job>()

    override fun before() {
        before = io.children.toSet()
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    }

    override fun after() {
        val started = io.children.filter { it !in before }.toList()
        runBlocking {
            withTimeoutOrNull(3_000) { started.forEach { it.join() } }
            started.forEach { it.cancel() }
            withTimeoutOrNull(3_000) { started.forEach { it.join() } }
        }
        db.close()
    }
}
