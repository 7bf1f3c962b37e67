package app.startup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bullhorn.sync.PositionsSynchronizerImpl
import app.holdings.repository.HoldingsLocalStore
import app.holdings.repository.HoldingsRepositoryImpl
import app.orderbook.OrderBookChain
import app.orderbook.OrderBookDb
import app.portfolio.ui.SuspendTask
import app.positions3.PositionsSettings
import app.request3.NoOpRequestHandler
import app.store2.PositionLocalRepositoryImpl
import app.store2.PositionRepositoryImpl
import com.valdano.veldevia.holdings.list.repository.HoldingsNetworkRepository
import com.valdano.veldevia.positions.exit.backendBuysAtMarket
import com.valdano.veldevia.positions.list.repository.PositionNetworkRepository
import holdings.HoldingsPreferences
import holdings.sync.HoldingsRepositoryImpl as HoldingsSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import processor.NoOpHoldingsResponseProcessor

/**
 * Refresh on user change: on a user state the portfolio refresher drops the order book,
 * positions and holdings that the syncs stored, so the next syncs fetch them for the user now
 * signed in.
 */
@RunWith(RobolectricTestRunner::class)
class PortfolioRefresherJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val books = OrderBookDb()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun aUserStateDropsTheStoredOrdersPositionsAndHoldings() = runBlocking {
        startSignedInBackendChain(context)
        backendBuysAtMarket("9000000001", "ELTR-NSE", "MIS", 5)
        val orderBook = OrderBookChain(context, books.db)
        val processor = NoOpHoldingsResponseProcessor()
        val preferences = HoldingsPreferences(context)
        val settings = PositionsSettings(context)
        val holdings = HoldingsRepositoryImpl(HoldingsNetworkRepository(context), preferences, HoldingsLocalStore(), processor)
        val positions = PositionRepositoryImpl(PositionNetworkRepository(context), PositionLocalRepositoryImpl(), settings)
        val order = orderBook.place("ELTR-NSE")
        orderBook.syncUntilListed(order)
        HoldingsSync(holdings, processor, preferences).sync()
        PositionsSynchronizerImpl(positions, NoOpRequestHandler(), settings).sync()
        idleUntil { runBlocking { holdings.holdings().first().size == 2 && positions.observeAll().first().isNotEmpty() } }

        // The order-sync task is only restarted on sign-in (execute), not on a user state.
        val orderSync = object : SuspendTask {
            override suspend fun run() = Unit
            override fun cancel() = Unit
        }
        // The app runs it off the main thread (Room refuses queries there).
        withContext(Dispatchers.IO) { PortfolioRefresher(positions, orderBook.repository, holdings, orderSync).convert() }

        assertNull(orderBook.repository.observeOrderById(order).first())
        assertEquals(0, positions.observeAll().first().size)
        assertEquals(0, holdings.holdings().first().size)
    }
}
