package fx

import chartconfig.BatchConfig
import chartconfig.GaugeCaptureConfig
import n00.ChartItem

/**
 * Turns the stored chart providers into the preferences list's rows, and a row back into its
 * provider.
 */
class ChartDataMapper {

    /** Null when there is no list yet; the rows keep the list's order. */
    fun toChartItems(config: GaugeCaptureConfig?): List<ChartItem>? =
        config?.chartItems?.map { ChartItem(it.id, it.title, null, it.previewPath) }

    fun toChartData(position: Int, config: GaugeCaptureConfig): BatchConfig = config.chartItems[position]
}
