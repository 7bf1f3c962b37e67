package chart.lineChart

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chart.Trend
import app.layout2.ScripPriceState
import calendar.cache.ZalriDexCache
import chart.ChartRepositoryImpl
import chart.lineChart.repository.ChartsTimingRepository
import chart.lineChart.repository.ChartsTimingUseCase
import chart.lineChart.transformer.ChartsRemoteDataSource
import chart.lineChart.type.ChartType
import com.valdano.database.AppDatabase
import com.valdano.veldevia.chart.network.ChartsRequestProvider
import com.valdano.veldevia.kernel.servertime.ServerTimeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mapping.CalendarMapper
import network.adapters.GsonProvider
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.ResourceProvider
import series.ChartSeriesData
import server.time.ServerTimeConfigStore
import server.time.ServerTimeOffset
import server.time.ServerTimeProvider
import server.time.ServerTimeSyncManager
import util.date.DateFormatter
import kotlin.math.abs
import viewmodel.BaseViewModelInjector

/**
 * A scrip's line chart (LineChartWidget's view model) loads the instrument's closing
 * prices for the chosen range from the backend and draws them against their reference price (the
 * previous close on a day chart, the range's first price otherwise), with the live price added at
 * the current time on a day chart; an unknown instrument shows the chart's error.
 */
@RunWith(RobolectricTestRunner::class)
class LineChartJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val store = ViewModelStore()
    private val offset = ServerTimeOffset(ServerTimeConfigStore(context))
    private val serverTime = ServerTimeProvider(ServerTimeSyncManager(offset, ServerTimeRepository(context)), offset)
    private val history = ChartRepositoryImpl(Dispatchers.IO, ChartsRequestProvider(context))

    @Before
    fun start() {
        startSignedInBackendChain(context)
    }

    @After
    fun stop() {
        store.clear()
        db.close()
        stopBackendChain()
    }

    /** The chart's view model as its factory builds it (ChartsStateProvider). */
    private fun chart(instrumentId: String, type: ChartType): LineChartViewModel {
        val calendar = ZalriDexCache(db.calendarDao(), CalendarMapper(GsonProvider.getGson()))
        val timing = ChartsTimingRepository(history)
        val model = BaseViewModelInjector.injectResourceProvider(LineChartViewModel(
            history, ChartsRemoteDataSource(), ChartsTimingUseCase(serverTime, calendar, timing),
            serverTime, calendar, timing, instrumentId, type, "NSE", true,
        ), ResourceProvider(context))
        store.put(instrumentId + type.label, model)
        idleUntil { !model.uiStateFlow.value.isLoading }
        return model
    }

    @Test
    fun aRangeChartIsDrawnAgainstItsFirstPriceAndADayChartAgainstThePreviousCloseWithTheLivePrice() {
        val week = chart("ELTR-NSE", ChartType.ONE_WEEK).uiStateFlow.value
        val points = week.lineChartData!!.points
        val now = System.currentTimeMillis()
        assertTrue(!week.isError && points.size > 100)
        // x is the time after the range's start (ms, to a float's precision), in time order; the
        // marker reads each point's time.
        assertEquals((now - ChartType.ONE_WEEK.span).toDouble(), week.xMin!!.toDouble(), 60_000.0)
        assertEquals(points.sortedBy { it.x }, points)
        assertTrue(points.all { abs(week.xMin!! + it.x.toLong() - it.data as Long) < 1_000 })
        assertEquals(points.first().y.toInt(), week.lineChartData!!.close)
        val weekTrend = if (points.last().y > points.first().y) Trend.POSITIVE else Trend.NEGATIVE
        assertEquals(weekTrend, week.lineChartData!!.color)

        val dayModel = chart("ELTR-NSE", ChartType.ONE_DAY)
        val day = dayModel.uiStateFlow.value
        val startOfDay = DateFormatter.startOfDay(now)
        val closing = runBlocking { history.fetchClosing(ChartSeriesData("ELTR-NSE", startOfDay, now, "1")) }.data!!
        // A day chart's x counts minutes since the session start, its axis ends with the day.
        assertEquals(startOfDay, day.xMin)
        assertEquals(startOfDay + ChartType.ONE_DAY.span, day.xMax)
        assertEquals(closing.prevClose!!.toInt(), day.lineChartData!!.close)
        val dayPoints = day.lineChartData!!.points
        assertTrue(dayPoints.all { it.x.toLong() == ((it.data as Long) - startOfDay) / 60_000 })

        // The scrip's live price (rupees) is added as the point at the current minute.
        val price = ScripPriceState().apply { setWidth(1234.5f); setHeight(12f) }
        dayModel.updateLineChartRange(price, day)
        idleUntil { dayModel.serverTimeFlow.value != null }
        val live = dayModel.serverTimeFlow.value!!
        assertEquals(123450f, live.entry!!.y)
        assertEquals(((live.entry!!.data as Long) - startOfDay) / 60_000, live.entry!!.x.toLong())
        assertEquals(true, live.showMarker)
        assertEquals(price.getPolicy(), live.trend)
    }

    @Test
    fun anUnknownInstrumentShowsTheChartError() {
        val state = chart("NOPE-NSE", ChartType.ONE_MONTH).uiStateFlow.value
        assertTrue(state.isError && state.lineChartData == null)
    }
}
