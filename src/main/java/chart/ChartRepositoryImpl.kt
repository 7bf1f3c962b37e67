/*
 * Fetches chart history through a request provider on an injected coroutine dispatcher. Each
 * override builds a path under apis/trading-view/v2/historical by appending the key. The OHLCV and
 * closing fetches also build a from/to/interval query map, then hand the path and the map to the
 * provider.
 */
package chart

import com.valdano.veldevia.chart.network.ChartsRequestProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import series.ChartSeriesData

class ChartRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val chartsRequestProvider: ChartsRequestProvider
) : ChartsHistoryRepository {

    private fun earliestTimestampPath(key: String): String =
        "apis/trading-view/v2/historical/earliestTimestamp/$key"

    private fun ohlcvPath(key: String): String =
        "apis/trading-view/v2/historical/ohlcv/$key"

    private fun closingPath(key: String): String =
        "apis/trading-view/v2/historical/closing/$key"

    /**
     * withContext runs the provider call on the injected dispatcher and returns the provider's
     * result.
     */
    override suspend fun fetchEarliestTimestamp(key: String) = withContext(dispatcher) {
        chartsRequestProvider.provideEarliestTimestampData(earliestTimestampPath(key))
    }

    override suspend fun fetchOhlcv(
        toTime: Long,
        fromTime: Long,
        interval: String,
        key: String
    ) = withContext(dispatcher) {
        // toTime is passed before fromTime, but the map is keyed by name, so fetchOhlcv(200, 100,
        // "1h", "X") sends from=100 and to=200 to ohlcv/X.
        val params = mapOf(
            "from" to fromTime.toString(),
            "to" to toTime.toString(),
            "interval" to interval
        )
        chartsRequestProvider.provideFullChartHistoricalData(
            ohlcvPath(key),
            params
        )
    }

    /**
     * Same query shape as fetchOhlcv, with range, interval and key all read from the series.
     */
    override suspend fun fetchClosing(series: ChartSeriesData) = withContext(dispatcher) {
        val params = mapOf(
            "from" to series.from.toString(),
            "to" to series.to.toString(),
            "interval" to series.interval
        )
        chartsRequestProvider.provideLineChartHistoricalData(
            closingPath(series.key),
            params
        )
    }
}
