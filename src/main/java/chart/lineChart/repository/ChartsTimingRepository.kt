package chart.lineChart.repository

import chart.ChartsHistoryRepository
import java.util.concurrent.ConcurrentHashMap

/**
 * How far back each instrument's chart history goes, fetched once per instrument and kept for the
 * process (a failed fetch is asked again next time).
 */
class ChartsTimingRepository(private val chartsHistoryRepository: ChartsHistoryRepository) {
    private val earliest = ConcurrentHashMap<String, Long>()

    suspend fun fetchTiming(instrumentId: String): Long? =
        earliest[instrumentId] ?: chartsHistoryRepository.fetchEarliestTimestamp(instrumentId).data
            ?.earliestTimestamp?.also { earliest[instrumentId] = it }
}
