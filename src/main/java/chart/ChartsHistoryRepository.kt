package chart

import chartdata.ChartResponseData
import chartdata.EarliestTimestampData
import com.valdano.veldevia.core.network.response.BaseResponse
import series.ChartSeriesData

/**
 * The price history a chart draws, by instrument key: the earliest time it goes back to, full
 * candles for a time range and interval, and the closing-price series of a line chart.
 */
interface ChartsHistoryRepository {
    suspend fun fetchEarliestTimestamp(key: String): BaseResponse.Outcome<EarliestTimestampData>

    suspend fun fetchOhlcv(toTime: Long, fromTime: Long, interval: String, key: String): BaseResponse.Outcome<Any>

    suspend fun fetchClosing(series: ChartSeriesData): BaseResponse.Outcome<ChartResponseData>
}
