package chart.lineChart.repository

import calendar.cache.ZalriDexCache
import chart.lineChart.type.ChartType
import kotlinx.coroutines.flow.first
import market.calendar.SessionType
import series.ChartSeriesData
import server.time.ServerTimeProvider
import util.date.DateFormatter

/**
 * The series a line chart of [ChartType] asks for at the server's time. A day chart runs from
 * today's regular session start (the calendar's, else midnight) and its axis ends at the session's
 * end (else the day's); the longer charts reach back their span, never before the instrument's
 * earliest history, and end now.
 */
class ChartsTimingUseCase(
    private val serverTime: ServerTimeProvider,
    private val zalriDexCache: ZalriDexCache,
    private val chartsTimingRepository: ChartsTimingRepository,
) {
    suspend fun getChartSeries(instrumentId: String, chartType: ChartType, exchange: String): ChartSeriesData {
        val now = serverTime.getServerTime()
        if (chartType == ChartType.ONE_DAY) {
            val startOfDay = DateFormatter.startOfDay(now)
            val session = zalriDexCache.observeEventsAt(startOfDay, SessionType.REGULAR_MARKET).first()
                .minByOrNull { it.getStart() }
            val from = session?.getStart() ?: startOfDay
            return ChartSeriesData(instrumentId, from, now, chartType.interval, session?.getEnd() ?: (startOfDay + chartType.span))
        }
        val earliest = chartsTimingRepository.fetchTiming(instrumentId) ?: Long.MIN_VALUE
        return ChartSeriesData(instrumentId, maxOf(now - chartType.span, earliest), now, chartType.interval)
    }
}
