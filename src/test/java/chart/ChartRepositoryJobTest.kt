package chart

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valdano.veldevia.chart.network.ChartsRequestProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import series.ChartSeriesData

/**
 * The native charts' data: a line chart's closing prices and the full candles of an instrument, as
 * ChartRepositoryImpl fetches them from the historical-data API, and the error an unknown
 * instrument gives.
 */
@RunWith(RobolectricTestRunner::class)
class ChartRepositoryJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val repository: ChartsHistoryRepository = ChartRepositoryImpl(Dispatchers.IO, ChartsRequestProvider(context))

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() = stopBackendChain()

    @Test
    fun closingPricesCandlesAndTheirLimits() = runBlocking {
        val to = System.currentTimeMillis()
        val from = to - 10 * 24 * 3600_000L
        val closing = repository.fetchClosing(ChartSeriesData("ELTR-NSE", from, to, "1D"))
        val points = closing.data!!.points
        assertTrue(closing.isSuccess && points.isNotEmpty())
        // One point a day (each at its day's start), in time order, inside the asked range, with
        // the previous close to draw the change against.
        assertEquals(points.sortedBy { it.timestamp }, points)
        assertTrue(points.all { it.timestamp in from - 24 * 3600_000L..to && it.price > 0 })
        assertTrue(closing.data!!.prevClose!! > 0)

        val earliest = repository.fetchEarliestTimestamp("ELTR-NSE")
        assertTrue(earliest.data!!.earliestTimestamp < from)

        val candles = repository.fetchOhlcv(to, from, "1D", "ELTR-NSE")
        assertTrue(candles.isSuccess)
        assertEquals(points.size, ((candles.data as Map<*, *>)["candles"] as List<*>).size)

        val unknown = repository.fetchClosing(ChartSeriesData("NOPE-NSE", from, to, "1D"))
        assertFalse(unknown.isSuccess)
        assertEquals("INSTRUMENT_NOT_FOUND", unknown.error?.code)
    }
}
