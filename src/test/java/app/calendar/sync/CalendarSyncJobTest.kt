package app.calendar.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.calendar.response.CalendarResponseProcessor
import app.zalridex.MarketTimingsScheduler
import app.zalridex.ZalriDexEventHandler
import auth.SessionData
import auth3.AuthToken
import backend.Backend
import calendar.CalendarData
import calendarsync.CalendarSyncRepository
import com.valdano.veldevia.calendar.network.CalendarNetworkRepositoryImpl
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import kotlinx.coroutines.runBlocking
import mapping.CalendarMapper
import market.calendar.CalendarType
import market.calendar.ExchangeCalendarDay
import market.calendar.SessionType
import market.timings.MarketCloseEvaluator
import network.adapters.GsonProvider
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A calendar sync asks the calendar service for every calendar, stores each day as one
 * row per cache key (market days per exchange segment) and the stored rows read back as days; the
 * next market-timings fetch (the calendar worker) is scheduled for the last market day's close.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val stored = ArrayList<CalendarData>()
    private var pruned = 0
    private val scheduled = ArrayList<Long>()

    @Before
    fun start() {
        startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
                true, SessionData(AuthToken(Backend.state().signIn("9000000001"), 3600L, "refresh"), null, null)
            )
        })
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun syncStoresEveryCalendarAndReadsItBack() {
        val syncer = object : CalendarSyncer {
            override suspend fun syncServerTime() {
                pruned++
            }

            override fun saveEntities(calendarEntities: List<CalendarData>) {
                stored.addAll(calendarEntities)
            }
        }
        val gson = GsonProvider.getGson()
        val scheduler = object : MarketTimingsScheduler {
            override fun scheduleWorker(triggerTime: Long) {
                scheduled += triggerTime
            }
        }
        val processor = CalendarResponseProcessor(gson, syncer, ZalriDexEventHandler(MarketCloseEvaluator(), scheduler))
        val fetcher = CalendarFetcher(CalendarNetworkRepositoryImpl(context), processor)
        runBlocking { CalendarSyncRepository(fetcher).sync() }

        assertEquals(1, pruned)
        assertEquals(CalendarType.values().map { it.value }.toSet(), stored.map { it.calendarType }.toSet())
        // Rows are keyed by cache key: market days of NSE and BSE on one date stay apart.
        assertEquals(stored.size, stored.map { it.code }.toSet().size)
        val market = stored.filter { it.calendarType == CalendarType.MARKET_CALENDAR.value }.map { CalendarMapper(gson).map(it) as ExchangeCalendarDay }
        assertEquals(setOf("NSE", "BSE"), market.map { it.getExchange() }.toSet())
        assertTrue(market.any { day -> day.getEvents().any { it.getEventType() == SessionType.REGULAR_MARKET } })
        // Only the market days count (funds days run to midnight): one trigger, their latest end.
        assertEquals(listOf(market.flatMap { it.getEvents() }.maxOf { it.getEnd() }), scheduled)
    }
}
