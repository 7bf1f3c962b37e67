package ipo.local

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ipo.summary.TimelineMapper
import app.orderbook.ui.OrderBookStatusMapper
import app.ipo2.Bid
import app.ipo2.BidApplicationRequest
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.ipo.repository.IpoNetworkRepository
import ipo.status.ApplicationStatus
import kotlinx.coroutines.runBlocking
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.room.Room
import app.ape.pipeline.SingleZennoVioIpoDbHandler
import app.ape.pipeline.ZennoVioIpoAdapter
import app.db.provider.DatabaseHolder
import app.orderbook.ui.DefaultOrderBookListItemMapper
import app.orders2.OrderBookSyncStore
import com.valdano.database.AppDatabase
import com.valdano.veldevia.zennovio.contract.repository.ZennoVioNetworkRepository
import kotlinx.coroutines.flow.first
import zennovio.impl.ZennoVioRepositoryImpl
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager

/**
 * The IPO jobs' calls through the app's repository and request chain to the backend stand-in,
 * signed in as the seeded account: details (69), subscription figures (70), UPI
 * check (72), apply / modify / cancel (73), the application and its status (74), user status (75).
 */
@RunWith(RobolectricTestRunner::class)
class IpoJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val refresh = object : TokenRefreshRepository {
        override suspend fun refreshToken(token: String?, refreshToken: String?) =
            BaseResponse.Outcome(true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null))
    }
    private lateinit var repository: IpoRepository

    @Before
    fun start() {
        startBackendChain(context, refresh)
        repository = IpoRepositoryImpl(IpoLocalStore(), IpoNetworkRepository(context))
    }

    @After
    fun stop() = stopBackendChain()

    private fun bid(upi: String?, lots: Int, applicationNumber: String? = null) =
        BidApplicationRequest("PXRIND", "IND", upi, listOf(Bid(lots, null, true, null)), applicationNumber)

    @Test
    fun detailsAndSubscriptionFigures() = runBlocking {
        val details = repository.getIpoCompanyDetailsData("IPO-ZEPH", hashMapOf("applications" to "true", "news" to "true")).data!!
        assertEquals(listOf("PXRIND", "PXSHNI"), details.categories.map { it.code })
        assertTrue(details.timeline.any { it.eventType == "CLOSE" })

        val stats = repository.getIpoStats(listOf("IPO-ZEPH"))
        assertTrue(stats.isSuccess)
        assertTrue(stats.body.toString(), stats.body.toString().contains("\"ppRefId\":\"IPO-ZEPH\""))
    }

    @Test
    fun upiCheckApplyModifyCancelAndStatus() = runBlocking {
        assertEquals("ACTIVE", repository.getIpoUserStatus().data!!.status)
        assertTrue(repository.verifyVpa("asha@okaxis").isSuccess)
        assertEquals("INVALID_VPA", repository.verifyVpa("a@okaxis").error!!.code)

        val applied = repository.applyBid(bid("asha@okaxis", 1), "IPO-ZEPH").data!!
        assertEquals("APPLIED", applied.status)
        // A cut-off bid blocks the upper price (300 rupees) for a lot of 50, in paise.
        assertEquals(30000L * 50, applied.blockedAmount)
        assertEquals("DUPLICATE_APPLICATION", repository.applyBid(bid("asha@okaxis", 1), "IPO-ZEPH").error!!.code)

        // A modify keeps the stored UPI ID when it sends none.
        val modified = repository.modifyBid(bid(null, 2, applied.applicationNumber), "IPO-ZEPH").data!!
        assertEquals("asha@okaxis", modified.upiId)
        assertEquals(30000L * 50 * 2, modified.blockedAmount)

        val fetched = repository.getIpoApplication("IPO-ZEPH", applied.applicationNumber).data!!
        assertEquals(ApplicationStatus.WAITING_FOR_UPI, TimelineMapper.resolveOrderStatus(fetched, System.currentTimeMillis()))
        // The application details page (74): status texts, the blocked amount in rupees, support rows.
        val offset = ServerTimeOffset(ServerTimeConfigStore(context))
        val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
        val page = OrderBookStatusMapper(context, serverTime).toOrderDetails(fetched)
        assertEquals("Waiting for UPI mandate", page.title)
        assertTrue(page.amount, page.amount!!.contains("30,000"))
        assertTrue(page.supportData.first().route.startsWith("help/contactUs"))
        // The apply flow's order-book store (73): the placed application is kept in the IPO order book.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val book = ZennoVioRepositoryImpl(ZennoVioNetworkRepository(context), db.zennoVioDao(), db.groupStatusDao(), db.ordersIpoDao(),
            DatabaseHolder(db), OrderBookSyncStore(context), serverTime)
        ZennoVioIpoAdapter(SingleZennoVioIpoDbHandler(book, DefaultOrderBookListItemMapper())).process(listOf(modified))
        assertEquals("asha@okaxis", book.observeIpoOrderById(applied.applicationNumber).first()!!.upiId)
        db.close()

        val cancelled = repository.cancelBid("IPO-ZEPH", applied.applicationNumber).data!!
        assertEquals("CANCELLED", cancelled.status)
        assertFalse(repository.cancelBid("IPO-ZEPH", applied.applicationNumber).isSuccess)
    }
}
