package discovery.ui.etf

import app.period.ChartPeriod
import kotlinx.collections.immutable.ImmutableList
import screener3.ScreenerStock

/**
 * The ETFs home page's featured collection: its id and texts, the period its returns cover and
 * its ETFs.
 */
data class ETFHomepageData(
    val id: String,
    val name: String,
    val description: String,
    val timePeriod: ChartPeriod?,
    val items: ImmutableList<ScreenerStock>,
)
