/*
 * Turns stock-report widget responses into view models for charts, summary cards and full-detail
 * tables. mapReports dispatches each response by its elementType to a public map function, and
 * each of those returns null when its payload is missing or empty; pivot levels instead fall back
 * to a default model. Balance sheet, income statement and cash flow share one pattern. An
 * add*Items helper trims the quarterly or annual list to four entries and reverses it, then a
 * chart builder and a row builder both read that trimmed list. A separate *Rows builder formats
 * every entry of one period into a header-plus-rows table. Chart colours come from the current
 * theme at mapping time, and every visible string comes from the injected ResourceProvider.
 */
package fundamentals

import androidx.compose.ui.graphics.toArgb
import app.chart.BarChartData
import com.github.mikephil.charting.data.BarEntry as ChartEntry
import app.chart.CombinedChartData
import app.chart.LineChartData
import app.money.Currency
import app.money.QuarterFormatter
import app.money.ShareInfoTopic
import app.money.UnitSuffix
import app.resources4.StringIds
import app.callavo.BalanceSheetLatestDurationVM
import app.callavo.ColorRole
import app.callavo.GraphItem
import app.callavo.MovingAverageItemListVM
import app.callavo.WelneVoBalanceSheetItemVM
import app.callavo.WelneVoBalanceSheetVM
import app.callavo.WelneVoCompanyInfoVM
import app.callavo.WelneVoEarningPerShareVM
import app.callavo.WelneVoKeyStatsVM
import app.callavo.WelneVoMovingAverageVM
import app.callavo.WelneVoPivotModelVM
import app.callavo.WelneVoShareholdingVM
import app.callavo.WelneVoVolumeAnalysisVM
import app.callavo.ShareHoldingItemVM
import app.theme.ThemeState
import app.ui.util.empty
import resources.ResourceProvider
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.valdano.veldevia.common.util.formatPercent
import killswitch.toCurrencyFormat
import killswitch.toQuantityFormat
import kotlin.math.roundToInt
import welnevo.WelneVoCashFlowItem
import welnevo.WelneVoCashFlowWidgetModel as CashFlowWidgetModel
import welnevo.WelneVoCashFlowWidgetResponse as CashFlowWidgetResponse
import welnevo.WelneVoCompanyInfoWidgetResponse as CompanyInfoWidgetResponse
import welnevo.WelneVoEarningPerShareItem as EarningPerShareItem
import welnevo.WelneVoEarningPerShareWidgetResponse as EarningPerShareWidgetResponse
import welnevo.EvbeRiaIncomeStatementItem as IncomeStatementItem
import welnevo.EvbeRiaIncomeStatementWidgetResponse as IncomeStatementWidgetResponse
import welnevo.WelneVoKeyStatsItem as KeyStatsItem
import welnevo.WelneVoKeyStatsWidgetResponse as KeyStatsWidgetResponse
import welnevo.MovingAveragesData
import welnevo.MovingAverageSummary
import welnevo.PivotLevel
import welnevo.EvbeRiaPivotLevelWidgetResponse as PivotLevelWidgetResponse
import welnevo.WelneVoBalanceSheetItem
import welnevo.WelneVoBalanceSheetWidgetResponse
import welnevo.WelneVoResponse
import welnevo.WelneVoSection
import welnevo.WelneVoShareHoldingItem
import welnevo.WelneVoShareHoldingWidgetResponse as ShareHoldingWidgetResponse
import welnevo.WelneVoVolumeAnalysisItem as VolumeAnalysisItem
import welnevo.WelneVoVolumeAnalysisWidgetResponse as VolumeAnalysisWidgetResponse
import ema.EmaRowData
import ema.toDisplayRow

/**
 * Holds no mutable state, because every map call builds fresh lists from its argument, so one
 * instance can be reused across responses. The resource provider supplies all text, including the
 * placeholder resolved below.
 */
class StockReportMapperImpl(
    private val resourceProvider: ResourceProvider,
) : StockReportMapper {
    /**
     * Resolved once when the mapper is constructed, then used as the placeholder wherever a value,
     * label or time is missing. A locale change after construction is therefore not reflected by
     * this instance.
     */
    private val defaultLabel: String = resourceProvider.getString(StringIds.notAvailable)
    /**
     * Appended as a unit suffix only on the summary card rows (balance sheet, cash flow and income
     * detail rows). The full-detail tables format the same numbers without it.
     */
    private val crSymbol: String = "Cr"

    /**
     * Chooses which list, annual or quarterly, the full-detail table builders read from a
     * response.
     */
    enum class ReportPeriod { ANNUAL, QUATERLY }

    /** Maps shareholder holdings into chart series + category value maps */
    private fun buildChartSeries(list: List<WelneVoShareHoldingItem>): List<ShareHoldingItemVM> {

        // Colours are read from the theme's current value at call time. A mapped model keeps the
        // colours of the theme that was active when it was built, so a theme switch needs a fresh
        // mapping to recolour the charts.
        val colorScheme = ThemeState.instance.stateFlow.value.colors
        val shareHoldingList = mutableListOf<ShareHoldingItemVM>()

        // One ShareHoldingItemVM is produced per input period, in input order. A period with null
        // holdings still yields an item, with empty categories and no entries.
        list.forEach { data ->
            val categories = mutableListOf<String>()
            val chartEntryList = mutableListOf<ChartEntry>()
            // Keyed by holding percentage, so two holders with the same percentage in one period
            // share a key and only the later one's change survives.
            val valueMap = HashMap<Float, Float>()

            // label := shareholding type , key := holdings percentage, value := stats change

            data.holdings?.forEachIndexed { idx, item ->
                val actualValue = item.shareholding?.holdingPercentage ?: 0f
                // A missing percentage or change becomes 0f, so absent data plots as a zero bar
                // rather than being dropped.
                val diffValue = item.stats?.change ?: 0f
                valueMap[actualValue] = diffValue
                // Categories keep input order while the x positions below run in reverse, so the
                // first category sits at the highest x.
                categories.add(item.shareholding?.shareholderType ?: defaultLabel)
                // Bars are spaced two units apart and placed in reverse. With three holdings,
                // index 0 goes to x 4, index 1 to x 2 and index 2 to x 0.
                chartEntryList.add(ChartEntry((data.holdings!!.size - 1 - idx).toFloat() * 2f, actualValue))
            }

            val dualSeries =
                BarChartData(
                    entries = chartEntryList,
                    barColor = colorScheme.chartSecondary.toArgb(),
                    valueMap = valueMap,
                )

            shareHoldingList.add(
                ShareHoldingItemVM(
                    holders = categories,
                    barChartData = dualSeries,
                ),
            )
        }

        // toList returns a read-only list, so callers cannot append to the working list built
        // above.
        return shareHoldingList.toList()
    }

    /** Extracts time labels from holdings */
    // returning all times
    private fun mapLabels(list: List<WelneVoShareHoldingItem>): List<String> = list.map { it.time ?: defaultLabel }

    /** Builds holdingPercentage -> change map */
    private fun buildValueMaps(list: List<WelneVoShareHoldingItem>): Map<Int, Map<Float, Float>> {
        // The outer key is the period's position in the input list, starting at 0 for the first
        // period. The inner map links holding percentage to change and is built the same way as
        // valueMap in buildChartSeries.
        val map = HashMap<Int, Map<Float, Float>>()

        // A period with null holdings still gets an entry with an empty inner map, so every index
        // from 0 to size - 1 is present.
        list.forEachIndexed { quaterNumber, data ->
            val valueDataMap = HashMap<Float, Float>()

            data.holdings?.forEach { item ->
                val actualValue = item.shareholding?.holdingPercentage ?: 0f
                val diffValue = item.stats?.change ?: 0f
                valueDataMap[actualValue] = diffValue
            }

            // Within one period, equal percentages collapse to the later change, as in
            // buildChartSeries.
            map[quaterNumber] = valueDataMap
        }

        // return: valueMap top level keys are quater numbers
        return map
    }

    // Volume Analysis Mapper

    /** Builds Dual Series for Delivery Vs Total Trade */
    private fun buildDualSeries(list: List<VolumeAnalysisItem>): List<BarChartData> {
        // Colours come from the current theme, as in the other chart builders.
        val colorScheme = ThemeState.instance.stateFlow.value.colors
        // setting alternate values
        // value := delivered trades count
        val deliveryDualSeriesData = mutableListOf<ChartEntry>()
        // value := total trades count
        val totalDualSeriesData = mutableListOf<ChartEntry>()

        // The input is reversed before keys are assigned, so the last input item gets the lowest
        // x. For items [A, B, C], C lands at x 4 and 5, B at 8 and 9, and A at 12 and 13. Each
        // delivery bar sits one unit left of its total bar, with a three-unit gap before the next
        // pair.
        list.reversed().forEachIndexed { idx, item ->
            val key = (idx + 1) * 4f
            // Delivered trades are used as given, with no null fallback.
            deliveryDualSeriesData.add(ChartEntry(key, item.deliveredTrades.toFloat()))
            // Total trades may be null, in which case the bar plots as 0.
            totalDualSeriesData.add(ChartEntry(key.plus(1), item.totalTrades?.toFloat() ?: 0f))
        }

        // The delivery series comes first and the total series second, each in its own theme
        // colour so the two bars of a pair can be told apart.
        return listOf(
            BarChartData(entries = deliveryDualSeriesData, barColor = colorScheme.chartSecondary.toArgb()),
            BarChartData(entries = totalDualSeriesData, barColor = colorScheme.chartPrimary.toArgb()),
        )
    }

    /** Extracts Duration labels */
    private fun extractLabels(list: List<VolumeAnalysisItem>): List<String> = list.map { it.duration ?: "" }

    /** Builds Summary Items */
    private fun buildSummaryItems(item: VolumeAnalysisItem): List<BalanceSheetLatestDurationVM> {
        // Always returns exactly two rows: total trades, then delivery. The delivery text fills
        // the deliveryValue format string with the formatted delivered count and the raw
        // percentage, or the placeholder when the percentage is null.
        val singleSummaryItemArray = mutableListOf<BalanceSheetLatestDurationVM>()

        // Total Trades
        singleSummaryItemArray.add(
            BalanceSheetLatestDurationVM(
                resourceProvider.getString(StringIds.totalTrades),
                item.totalTrades?.let { count ->
                    count.toQuantityFormat(includeFractionDigits = true, useIndianNumbering = true)
                } ?: defaultLabel,
                ColorRole.SpecialBackgroundScripGraphPurple,
            ),
        )

        // Delivery Percentage
        singleSummaryItemArray.add(
            BalanceSheetLatestDurationVM(
                resourceProvider.getString(StringIds.delivery),
                resourceProvider.getString(
                    StringIds.deliveryValue,
                    item.deliveredTrades.toQuantityFormat(includeFractionDigits = true, useIndianNumbering = true),
                    item.deliveryPercentage?.toString() ?: defaultLabel,
                ),
                ColorRole.SpecialBackgroundScripGraphGreen,
            ),
        )

        return singleSummaryItemArray
    }

    /** Builds Value Map */
    private fun buildValueMap(list: List<VolumeAnalysisItem>): Map<Float, Float> {
        // key := delivered trades
        // value := delivery percentage
        val dataMap = HashMap<Float, Float>()
        // The key is the delivered count as a Float and the value is the delivery percentage, or 0
        // when it is null. Two items with the same delivered count keep only the later percentage.
        list.forEach { item ->
            dataMap[item.deliveredTrades.toFloat()] = item.deliveryPercentage ?: 0f
        }
        return dataMap
    }

    /** Maps a KeyStatsItem into a UI-friendly row */
    private fun buildKeyStatItem(item: KeyStatsItem): EmaRowData {
        // Builds the display row from three parts of itemValue: currency symbol, scaled number and
        // unit suffix. A null itemValue leaves both symbol and suffix empty and the number 0.
        val itemValue = item.itemValue
        val currency = itemValue?.currencyCode
        val unit = itemValue?.unitCode

        var currencySymbol: String = String.empty()
        var suffix: String = String.empty()

        val key = item.displayName

        // Only the INR code produces a symbol. Any other currency code leaves the prefix empty.
        if (currency == Currency.INR.code) currencySymbol = Currency.INR.symbol
        // The three unit checks run in sequence, and each match replaces the previous suffix. A
        // unit that matches none leaves the suffix empty.
        if (unit == UnitSuffix.CRORE.code) suffix = UnitSuffix.CRORE.label
        if (unit == UnitSuffix.LAKH.code) suffix = UnitSuffix.LAKH.label
        if (unit == UnitSuffix.PERCENTAGE.code) suffix = UnitSuffix.PERCENTAGE.label

        // Handle divisor if exists
        val valueRaw = itemValue?.value?.toFloat() ?: 0f
        // A null divisor counts as 1, leaving the value unscaled. Float division by zero does not
        // throw; it yields Infinity or NaN.
        val divisor = itemValue?.divisor?.toFloat() ?: 1f
        // For example, a value of 2500 with a divisor of 100 gives 25.0.
        val finalValue = valueRaw / divisor
        // Fraction digits are requested explicitly only when no scaling happened, meaning the
        // divisor is null or 1. A scaled value uses the formatter's default for that flag.
        val formattedValue = (itemValue?.divisor ?: 1L).let { divisor1 ->
            if (divisor1 == 1L) {
                finalValue.toCurrencyFormat(
                    includeFractionDigits = true,
                    trimTrailingZeros = true,
                    useIndianNumbering = true,
                )
            } else {
                finalValue.toCurrencyFormat(
                    trimTrailingZeros = true,
                    useIndianNumbering = true,
                )
            }
        }
        // An empty suffix still leaves a trailing space after the number. displayName goes through
        // toString, so a null name becomes the text "null".
        return EmaRowData(key.toString(), "$currencySymbol$formattedValue $suffix")
    }

    /**
     * Supplies includeFractionDigits for every table and card cell below. Null counts as large, so
     * missing values get true and the formatter renders its placeholder for them.
     */
    private fun isLargeValue(value: Float?): Boolean {
        if (value == null) {
            return true
        }
        // This is a magnitude test: 12.3 and -10 return true, while 9.99 and -4 return false.
        return value >= 10 || value <= -10
    }

    /**
     * Adds at most one card item for a balance-sheet period. The chart, the card rows and the
     * all-duration rows all come from the same trimmed list.
     */
    private fun addQuarterlyItems(
        sourceList: List<WelneVoBalanceSheetItem>?,
        label: String,
        resultList: MutableList<WelneVoBalanceSheetItemVM>,
    ) {
        // Keeps the first four entries and reverses them, so the first source entry ends up last
        // and is treated as the latest by the lines below. When there are fewer than four entries,
        // all of them are kept.
        val quarterlyData = sourceList?.take(4)?.reversed()
        // A null or empty list adds nothing, so resultList may end with zero, one or two items.
        if (!quarterlyData.isNullOrEmpty()) {
            val chartData = buildBarData(quarterlyData)
            // The card shows the last row set, which belongs to the same entry as latest.
            val ratios = buildRatioRows(quarterlyData).lastOrNull()
            // After the reversal, the last entry (the first in the source) supplies the card's
            // duration title.
            val latest = quarterlyData.lastOrNull()
            val lastDate = latest?.duration?.start
            // The row sets are built again for the whole trimmed list. Each row set lines up by
            // position with one chart period.
            val rows = buildRatioRows(quarterlyData)

            resultList.add(
                WelneVoBalanceSheetItemVM(
                    combinedChartData = chartData,
                    latestDurationData = ratios,
                    latestDurationDisplayTitle = lastDate,
                    filterDisplayName = label,
                    allDurationData = rows.map(::GraphItem),
                ),
            )
        }
    }

    /**
     * Same shape as addQuarterlyItems but for cash flow, with invalid entries removed before the
     * four-entry cut.
     */
    private fun addFilteredItems(
        sourceList: List<WelneVoCashFlowItem>?,
        label: String,
        resultList: MutableList<WelneVoBalanceSheetItemVM>,
    ) {
        // Filtering happens before take(4), so an invalid entry does not use up one of the four
        // slots. If every entry is filtered out, the list is empty and nothing is added.
        val filteredData =
            sourceList
                ?.filter { it.isValidEntry() }
                ?.take(4)
                ?.reversed()

        if (!filteredData.isNullOrEmpty()) {
            val chartData = buildShareHoldingChart(filteredData)
            val ratios = buildShareRows(filteredData).lastOrNull()
            // The date title comes from the same entry whose rows become the card data.
            val latestDate = filteredData.lastOrNull()?.duration?.start
            val rows = buildShareRows(filteredData)

            resultList.add(
                WelneVoBalanceSheetItemVM(
                    combinedChartData = chartData,
                    latestDurationData = ratios,
                    latestDurationDisplayTitle = latestDate,
                    filterDisplayName = label,
                    allDurationData = rows.map(::GraphItem),
                ),
            )
        }
    }

    /**
     * A member extension, callable only where this mapper is in scope. An entry is valid only if
     * operating, investing and financing are all non-null and non-zero, so one zero or missing
     * flow drops the whole period from cards and chart.
     */
    fun WelneVoCashFlowItem.isValidEntry(): Boolean =
        financing != null && financing != 0f && operating != 0f && operating != null &&
            investing != 0f && investing != null

    /**
     * Same shape for income statements, except that no card data is set: latestDurationData stays
     * null and only the all-duration rows carry values.
     */
    private fun addIncomeItems(
        sourceList: List<IncomeStatementItem>?,
        label: String,
        resultList: MutableList<WelneVoBalanceSheetItemVM>,
    ) {
        // No filtering here: the first four entries are reversed, as in the balance-sheet path.
        val filteredData = sourceList?.take(4)?.reversed()
        if (!filteredData.isNullOrEmpty()) {
            // The income chart uses keys starting at 0, unlike the balance-sheet chart built from
            // the same kind of four-entry list.
            val chartData = buildIncomeChart(filteredData)
            val latest = filteredData.lastOrNull()
            val rows = buildIncomeDetailRows(filteredData)

            resultList.add(
                WelneVoBalanceSheetItemVM(
                    combinedChartData = chartData,
                    latestDurationData = null,
                    latestDurationDisplayTitle = latest?.duration?.start,
                    filterDisplayName = label,
                    allDurationData = rows.map(::GraphItem),
                ),
            )
        }
    }

    /** ------------------- CHART BUILDERS ------------------- */
    private fun buildBarData(list: List<WelneVoBalanceSheetItem>): CombinedChartData {
        // Builds a combined chart with two bars and one line per period. All three share one x-key
        // scheme, which the formatter below depends on.
        val colors = ThemeState.instance.stateFlow.value.colors
        // bar
        // row1: assets
        val barEntries = mutableListOf<ChartEntry>()
        // row2: liability
        val secondBarEntries = mutableListOf<ChartEntry>()
        //  line
        // lineData: debt to asset
        val lineEntries = mutableListOf<ChartEntry>()

        // estimating labels before making the entry
        val labels = list.map { item -> item.duration?.start ?: "" }

        // The custom formatter replaces the plain index lookup of IndexAxisValueFormatter, because
        // the x values here are multiples of four rather than 0, 1, 2.
        val xAxisFormatter =
            object : IndexAxisValueFormatter(labels) {
                override fun getFormattedValue(value: Float): String {
                    val rounded = value.roundToInt()
                    // Integer division by the key step of four, then a 1-based lookup. The bar
                    // keys 4, 8, 12 and 16 map to labels 0 to 3. Key 5 (liability bar)
                    // gives 5 / 4 = 1 and reuses labels[0]. A result of 0 or above the label count
                    // yields an empty label.
                    val index = rounded / 4

                    // Negative or zero indexes cover the axis area left of the first bar and
                    // produce no label.
                    return if (index > 0 && index <= labels.size) {
                        labels[index - 1]
                    } else {
                        String.empty()
                    }
                }
            }

        // Keys start at 4, not 0, so the formatter's 1-based lookup finds labels[0] for the first
        // period. The debt-to-asset ratio is scaled by 100 for the line, so 0.42 plots at 42.
        list.forEachIndexed { index, item ->
            // index used to for multiplication
            val barItemKey = (index + 1) * 4f
            // bars
            barEntries.add(ChartEntry(barItemKey, item.totalAsset ?: 0f))
            // The liability bar sits one unit right of its asset bar. For the second period the
            // bar keys are 8 and 9, with the line point at 8.5.
            secondBarEntries.add(ChartEntry(barItemKey + 1, item.totalLiability ?: 0f))
            // line: key is in between
            lineEntries.add(ChartEntry(barItemKey + 0.5f, (item.debtToAsset ?: 0f) * 100f))
        }

        // Assets come first and liabilities second, the same order as their x offsets within each
        // pair.
        val barDataSets =
            listOf(
                BarChartData(entries = barEntries, barColor = colors.chartPrimary.toArgb()),
                BarChartData(entries = secondBarEntries, barColor = colors.chartSecondary.toArgb()),
            )

        // A single line series carries the scaled debt-to-asset ratio.
        val lineDataSets =
            listOf(
                LineChartData(entries = lineEntries, lineColor = colors.chartTertiary.toArgb()),
            )

        // The labels are passed both inside the formatter and as xLabels.
        return CombinedChartData(
            barData = barDataSets,
            lineData = lineDataSets,
            xAxisFormatter = xAxisFormatter,
            xLabels = labels,
        )
    }

    // ratios card values
    private fun buildRatioRows(
        list: List<WelneVoBalanceSheetItem> = emptyList(),
    ): List<List<BalanceSheetLatestDurationVM>> {
        // Returns one list of three rows per input entry, in input order. Callers take the last
        // list for the card and map all of them to graph items.
        val annualUI = mutableListOf<List<BalanceSheetLatestDurationVM>>()
        // For the third row, debtToAsset is multiplied by 100 before formatPercent, so 0.375 is
        // passed as 37.5. A null ratio shows the placeholder.
        list.forEach { data ->
            val rows = mutableListOf<BalanceSheetLatestDurationVM>()

            // lastDurationItems -> row one
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.totalAssets),
                    data.totalAsset.toCurrencyFormat(
                        includeFractionDigits = isLargeValue(data.totalAsset),
                        suffix = crSymbol,
                        placeholder = defaultLabel,
                        useIndianNumbering = true,
                    ),
                    ColorRole.SpecialBackgroundScripGraphPurple,
                    data.duration?.start,
                ),
            )

            // lastDurationItems -> row second
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.totalLiabilities),
                    data.totalLiability.toCurrencyFormat(
                        includeFractionDigits = isLargeValue(data.totalLiability),
                        suffix = crSymbol,
                        placeholder = defaultLabel,
                        useIndianNumbering = true,
                    ),
                    ColorRole.SpecialBackgroundScripGraphGreen,
                    data.duration?.start,
                ),
            )

            // lastDurationItems -> row third
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.debtToAsset),
                    data.debtToAsset?.let { formatPercent(it.times(100f), false) } ?: defaultLabel,
                    ColorRole.SpecialBackgroundScripGraphPink,
                    data.duration?.start,
                ),
            )

            annualUI.add(rows)
        }
        return annualUI
    }

    /** Builds cash flow chart */
    private fun buildShareHoldingChart(list: List<WelneVoCashFlowItem>): CombinedChartData {
        // The cash-flow chart has three line series and no bars.
        val colors = ThemeState.instance.stateFlow.value.colors
        // line chart
        // row one
        val operatingLineData = mutableListOf<ChartEntry>()
        // row two
        val investingLineData = mutableListOf<ChartEntry>()
        // row three
        val financingLineData = mutableListOf<ChartEntry>()

        // estimating labels before making the entry
        val labels = list.map { item -> item.duration?.start ?: "" }

        // No override is needed: the x values are plain indexes 0..n-1, which the library
        // formatter maps straight to labels.
        val xAxisFormatter =
            object : IndexAxisValueFormatter(labels) {}

        // Operating, investing and financing share the same x for a period. Missing values plot as
        // 0, although entries that arrive through addFilteredItems already have all three
        // non-null.
        list.forEachIndexed { index, item ->
            // row one
            operatingLineData.add(ChartEntry(index.toFloat(), item.operating ?: 0f))

            // row two
            investingLineData.add(ChartEntry(index.toFloat(), item.investing ?: 0f))

            // row three
            financingLineData.add(ChartEntry(index.toFloat(), item.financing ?: 0f))
        }

        // With an empty bar list, the combined chart draws only lines.
        val barDataSets = emptyList<BarChartData>()

        val lineDataSets =
            listOf(
                LineChartData(entries = operatingLineData, lineColor = colors.chartPrimary.toArgb()),
                LineChartData(entries = investingLineData, lineColor = colors.chartSecondary.toArgb()),
                LineChartData(entries = financingLineData, lineColor = colors.chartTertiary.toArgb()),
            )

        return CombinedChartData(
            barData = barDataSets,
            lineData = lineDataSets,
            xAxisFormatter = xAxisFormatter,
            xLabels = labels,
        )
    }

    /** Builds cash flow ratio rows */
    private fun buildShareRows(list: List<WelneVoCashFlowItem>): List<List<BalanceSheetLatestDurationVM>> {
        // Builds one set of three rows (operating, investing, financing) per entry, in input
        // order, each with the crore suffix and the placeholder for missing values.
        val semiAnnualUI: MutableList<List<BalanceSheetLatestDurationVM>> = mutableListOf<List<BalanceSheetLatestDurationVM>>()
        list.forEach { data ->
            val colors = ThemeState.instance.stateFlow.value.colors
            val rows = mutableListOf<BalanceSheetLatestDurationVM>()

            // lastDurationItems -> swiper r1
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.operatingCashFlow),
                    data.operating.toCurrencyFormat(
                        includeFractionDigits = isLargeValue(data.operating),
                        suffix = crSymbol,
                        placeholder = defaultLabel,
                        useIndianNumbering = true,
                    ),
                    ColorRole.SpecialBackgroundScripGraphPurple,
                    data.duration?.start,
                ),
            )

            // lastDurationItems -> swiper r2
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.investingCashFlow),
                    data.investing.toCurrencyFormat(
                        includeFractionDigits = isLargeValue(data.investing),
                        suffix = crSymbol,
                        placeholder = defaultLabel,
                        useIndianNumbering = true,
                    ),
                    ColorRole.SpecialBackgroundScripGraphGreen,
                    data.duration?.start,
                ),
            )

            // lastDurationItems -> swiper r3
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.financingCashFlow),
                    data.financing.toCurrencyFormat(
                        includeFractionDigits = isLargeValue(data.financing),
                        suffix = crSymbol,
                        placeholder = defaultLabel,
                        useIndianNumbering = true,
                    ),
                    ColorRole.SpecialBackgroundScripGraphPink,
                    data.duration?.start,
                ),
            )

            semiAnnualUI.add(rows)
        }

        return semiAnnualUI
    }

    /**
     * Builds the earnings-per-share line chart with one point per item at x = index. Labels are
     * converted to quarter form by QuarterFormatter, with a missing start passed as an empty
     * string.
     */
    private fun buildVolumeChart(list: List<EarningPerShareItem>): CombinedChartData {
        val colors = ThemeState.instance.stateFlow.value.colors
        // line chart
        // row one
        val lineData = mutableListOf<ChartEntry>()

        // estimating labels before making the entry
        val labels: List<String> = list.map { QuarterFormatter.toQuarter(it.duration?.start ?: "") }

        // A null value plots as 0.
        list.forEachIndexed { index, item ->
            // row one
            lineData.add(ChartEntry(index.toFloat(), item.value ?: 0f))
        }

        // A plain index formatter, matching the 0-based x values.
        val xAxisFormatter =
            object : IndexAxisValueFormatter(labels) {}

        val barDataSets = emptyList<BarChartData>()

        val lineDataSets =
            listOf(
                LineChartData(entries = lineData, lineColor = colors.chartAccent.toArgb()),
            )

        // xLabels is not passed here, unlike in the other chart builders.
        return CombinedChartData(
            barData = barDataSets,
            lineData = lineDataSets,
            xAxisFormatter = xAxisFormatter,
        )
    }

    /**
     * Builds the full-detail balance-sheet table from every entry of the chosen period, in
     * response order and without trimming. Row 0 is the header. Each cell carries a Boolean that
     * is true for the period, total assets and capital-plus-liabilities columns, in both the
     * header and the data rows.
     */
    private fun buildBalanceRows(
        period: ReportPeriod,
        response: WelneVoBalanceSheetWidgetResponse,
    ): List<List<Pair<String, Boolean>>>? {
        // A null data object or a null period list makes the function return null. An empty list
        // returns a table holding only the header.
        val data = if (period == ReportPeriod.ANNUAL) response.data?.annual else response.data?.quarterly

        return data?.let {
            val list = mutableListOf<List<Pair<String, Boolean>>>()

            // Header row
            list.add(
                listOf(
                    resourceProvider.getString(StringIds.periodHeader) to true,
                    resourceProvider.getString(StringIds.totalCurrentAssetsHeader) to false,
                    resourceProvider.getString(StringIds.fixedAssetsHeader) to false,
                    resourceProvider.getString(StringIds.totalNonCurrentAssetsHeader) to false,
                    resourceProvider.getString(StringIds.totalAssetsHeader) to true,
                    resourceProvider.getString(StringIds.totalCurrentLiabilitiesHeader) to false,
                    resourceProvider.getString(StringIds.totalNonCurrentLiabilitiesHeader) to false,
                    resourceProvider.getString(StringIds.shareholderFundsHeader) to false,
                    resourceProvider.getString(StringIds.capitalAndLiabilitiesHeader) to true,
                ),
            )

            // A missing duration start shows as an empty cell rather than the placeholder.
            it.forEach {
                val key = it.duration?.start ?: ""
                // These cells carry no crore suffix, unlike the card rows. Missing amounts show
                // defaultLabel through the placeholder argument.
                list.add(
                    listOf(
                        key to true,
                        it.totalCurrentAsset.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.totalCurrentAsset),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.fixedAsset.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.fixedAsset),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.totalNonCurrentAsset.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.totalNonCurrentAsset),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.totalAsset.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.totalAsset),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to true,
                        it.totalCurrentLiability.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.totalCurrentLiability),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.totalNonCurrentLiability.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.totalNonCurrentLiability),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.totalShareholderFund.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.totalShareholderFund),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.totalCapitalPlusLiability.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.totalCapitalPlusLiability),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to true,
                    ),
                )
            }
            // The header sits at index 0, so a table for n periods has n + 1 rows.
            list
        }
    }

    /**
     * Same table layout for cash flow, read directly from the model rather than from a response
     * wrapper. Entries rejected by isValidEntry for the chart still appear here.
     */
    private fun buildCashFlowRows(
        period: ReportPeriod,
        model: CashFlowWidgetModel,
    ): List<List<Pair<String, Boolean>>>? {
        // A null list gives null; an empty list gives a header-only table.
        val data = if (period == ReportPeriod.ANNUAL) model.annual else model.quarterly

        return data?.let {
            val list = mutableListOf<List<Pair<String, Boolean>>>()

            // Header row
            list.add(
                listOf(
                    resourceProvider.getString(StringIds.periodHeader) to true,
                    resourceProvider.getString(StringIds.operatingHeader) to true,
                    resourceProvider.getString(StringIds.investingHeader) to false,
                    resourceProvider.getString(StringIds.financingHeader) to false,
                    resourceProvider.getString(StringIds.netCashFlowHeader) to true,
                ),
            )

            // Every entry of the period becomes one row. Net cash flow is taken from the model as
            // given, not summed from the three flows here.
            it.forEach {
                val key = it.duration?.start ?: ""
                list.add(
                    listOf(
                        key to true,
                        it.operating.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.operating),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.investing.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.investing),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.financing.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.financing),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to false,
                        it.netCashFlow.toCurrencyFormat(
                            includeFractionDigits = isLargeValue(it.netCashFlow),
                            placeholder = defaultLabel,
                            useIndianNumbering = true,
                        ) to true,
                    ),
                )
            }
            list
        }
    }

    /**
     * Builds the income table. Unlike the other two table builders, it returns null for an empty
     * period list instead of a header-only table.
     */
    private fun buildIncomeRows(
        period: ReportPeriod,
        response: IncomeStatementWidgetResponse,
    ): List<List<Pair<String, Boolean>>>? {
        val data = if (period == ReportPeriod.ANNUAL) response.data?.annual else response.data?.quarterly

        return data?.let {
            // For example, an empty quarterly list gives null for fullDetailsDataQuaterly, while
            // an annual list with three entries gives four rows.
            if (it.isNotEmpty()) {
                val list = mutableListOf<List<Pair<String, Boolean>>>()

                // Header row
                list.add(
                    listOf(
                        resourceProvider.getString(StringIds.periodHeader) to true,
                        resourceProvider.getString(StringIds.operationRevenueHeader) to false,
                        resourceProvider.getString(StringIds.otherIncomeHeader) to false,
                        resourceProvider.getString(StringIds.totalIncomeHeader) to true,
                        resourceProvider.getString(StringIds.totalExpenditureHeader) to true,
                        resourceProvider.getString(StringIds.ebidtHeader) to false,
                        resourceProvider.getString(StringIds.depreciationHeader) to false,
                        resourceProvider.getString(StringIds.interestHeader) to false,
                        resourceProvider.getString(StringIds.taxHeader) to false,
                        resourceProvider.getString(StringIds.netProfit) to true,
                    ),
                )

                // Each data row has ten cells, matching the ten header cells in order.
                it.forEach {
                    val key = it.duration?.start ?: ""
                    list.add(
                        listOf(
                            key to true,
                            it.operationRevenue.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.operationRevenue),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to false,
                            it.otherIncome.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.otherIncome),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to false,
                            it.totalIncome.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.totalIncome),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to true,
                            it.totalExpenditure.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.totalExpenditure),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to true,
                            it.ebidt.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.ebidt),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to false,
                            it.depreciation.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.depreciation),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to false,
                            it.interest.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.interest),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to false,
                            it.tax.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.tax),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to false,
                            it.netProfit.toCurrencyFormat(
                                includeFractionDigits = isLargeValue(it.netProfit),
                                placeholder = defaultLabel,
                                useIndianNumbering = true,
                            ) to true,
                        ),
                    )
                }
                list
            } else {
                null
            }
        }
    }

    /**
     * Builds the income chart: revenue and net-profit bars plus a profit-margin line, keyed from 0
     * in steps of four.
     */
    private fun buildIncomeChart(list: List<IncomeStatementItem>): CombinedChartData {
        val colors = ThemeState.instance.stateFlow.value.colors

        // bar chart
        // row one
        val revenueLineData = mutableListOf<ChartEntry>()
        // row two
        val netProfitLineData = mutableListOf<ChartEntry>()
        // row three
        val profitMarginLineData = mutableListOf<ChartEntry>()

        // estimating labels before making the entry
        val labels = list.map { item -> item.duration?.start ?: "" }

        val xAxisFormatter =
            object : IndexAxisValueFormatter(labels) {
                // This is a zero-based lookup that matches keys 0, 4 and 8. x 4.5 rounds to 5, and
                // 5 / 4 = 1 gives labels[1]; x 1, the first net-profit bar, gives 1 / 4 = 0 and
                // labels[0].
                override fun getFormattedValue(value: Float): String {
                    val rounded = value.roundToInt()
                    val index = rounded / 4
                    return if (index in 0..<labels.size) labels[index] else ""
                }
            }

        // Unlike in buildBarData, index 0 gets key 0 here, so the two formatters are not
        // interchangeable.
        list.forEachIndexed { index, item ->
            // row one
            val barItemKey = index * 4f
            // bars
            revenueLineData.add(ChartEntry(barItemKey, item.revenue ?: 0f))
            // Profit margin is plotted as given, without the ×100 scaling applied to debtToAsset.
            netProfitLineData.add(ChartEntry(barItemKey + 1, item.netProfit ?: 0f))
            // line: key is in between bars Key
            profitMarginLineData.add(ChartEntry(barItemKey + 0.5f, item.profitMargin ?: 0f))
        }

        // Revenue and net profit become the two bar series, and profit margin is the only line.
        val barDataSets =
            listOf(
                BarChartData(entries = revenueLineData, barColor = colors.chartPrimary.toArgb()),
                BarChartData(entries = netProfitLineData, barColor = colors.chartSecondary.toArgb()),
            )

        val lineDataSets =
            listOf(
                LineChartData(entries = profitMarginLineData, lineColor = colors.chartTertiary.toArgb()),
            )

        return CombinedChartData(
            barData = barDataSets,
            lineData = lineDataSets,
            xAxisFormatter = xAxisFormatter,
            xLabels = labels,
        )
    }

    /**
     * Builds one set of three rows per entry. Total income and net profit get the crore suffix.
     * Profit margin goes to formatPercent unscaled, or shows the placeholder when null.
     */
    private fun buildIncomeDetailRows(list: List<IncomeStatementItem>): List<List<BalanceSheetLatestDurationVM>> {
        val annualUI = mutableListOf<List<BalanceSheetLatestDurationVM>>()
        list.forEach {
            val rows = mutableListOf<BalanceSheetLatestDurationVM>()

            // Legends -> 1st row
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.totalIncome),
                    it.totalIncome.toCurrencyFormat(
                        includeFractionDigits = isLargeValue(it.totalIncome),
                        suffix = crSymbol,
                        placeholder = defaultLabel,
                        useIndianNumbering = true,
                    ),
                    ColorRole.SpecialBackgroundScripGraphPurple,
                    it.duration?.start,
                ),
            )

            // Legends -> 2nd row
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.netProfit),
                    it.netProfit.toCurrencyFormat(
                        includeFractionDigits = isLargeValue(it.netProfit),
                        suffix = crSymbol,
                        placeholder = defaultLabel,
                        useIndianNumbering = true,
                    ),
                    ColorRole.SpecialBackgroundScripGraphGreen,
                    it.duration?.start,
                ),
            )

            // Legends -> 3rd row
            rows.add(
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.profitMargin),
                    it.profitMargin?.let { margin -> formatPercent(margin, false) } ?: defaultLabel,
                    ColorRole.SpecialBackgroundScripGraphPink,
                    it.duration?.start,
                ),
            )

            annualUI.add(rows)
        }
        return annualUI
    }

    /**
     * A null tradeCounts gives null. Otherwise the result is exactly two items, success then
     * error, each showing the placeholder when its count is missing.
     */
    private fun buildCountItems(summary: MovingAverageSummary): List<BalanceSheetLatestDurationVM>? =
        summary.tradeCounts?.let {
            val successItem =
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.positiveCount),
                    it.successCount?.toQuantityFormat(useIndianNumbering = true) ?: defaultLabel,
                    ColorRole.StatusSuccess,
                )

            val errorItem =
                BalanceSheetLatestDurationVM(
                    resourceProvider.getString(StringIds.negativeCount),
                    it.errorCount?.toQuantityFormat(useIndianNumbering = true) ?: defaultLabel,
                    ColorRole.StatusError,
                )
            listOf(successItem, errorItem)
        }

    /**
     * Returns a signed share of the larger count: positive when success leads, negative when error
     * leads. It returns 0 when the counts are equal or tradeCounts is null.
     */
    private fun computeChangeRatio(summary: MovingAverageSummary): Float {
        var change = 0f

        summary.tradeCounts?.let {
            val success = it.successCount ?: 0
            val error = it.errorCount ?: 0

            // Missing counts count as 0. The equality check also covers 0 and 0, so the division
            // below never sees a zero total.
            if (success != error) {
                // For example, success 7 and error 3 give 7 / 10 = 0.7; success 2 and error 6 give
                // -6 / 8 = -0.75; success 1 and error 0 give 1.0. Any unequal result has a
                // magnitude above 0.5 and at most 1.
                change =
                    if (success > error) {
                        success.times(1f)
                    } else {
                        error.times(-1f)
                    }.div(success + error)
            }
        }
        return change
    }

    /** SCRIP DETAIL MAPPER */
    fun mapShareHolding(response: ShareHoldingWidgetResponse?): WelneVoShareholdingVM? =
        response?.data?.items
            ?.takeIf { it.isNotEmpty() }
            ?.let { items ->
                WelneVoShareholdingVM(
                    title = resourceProvider.getString(StringIds.shareHoldingTitle),
                    description = resourceProvider.getString(StringIds.shareHoldingRatioLabel),
                    shareHolders = buildChartSeries(items),
                    durations = mapLabels(items),
                    value = buildValueMaps(items) as Map<Any, Any>,
                )
            }

    /**
     * Returns null for a null response, null data, a null volumes list or an empty list. The
     * summary card reads only the first volume item, while the chart, labels and value map use all
     * items.
     */
    fun mapVolumeAnalysis(response: VolumeAnalysisWidgetResponse?): WelneVoVolumeAnalysisVM? =
        response?.data?.volumes
            ?.takeIf { it.isNotEmpty() }
            ?.let { data ->
                WelneVoVolumeAnalysisVM(
                    title = resourceProvider.getString(StringIds.volumeAnalysisTitle),
                    description = resourceProvider.getString(StringIds.volumeAnalysisRatioLabel),
                    latestDurationDisplayTitle = resourceProvider.getString(StringIds.volumeAnalysisSubLabel),
                    latestDurationData = buildSummaryItems(data.first()),
                    barChartData = buildDualSeries(data),
                    durationList = extractLabels(data),
                    valueMap = buildValueMap(data),
                )
            }

    /**
     * The quarterly card is added before the annual one, so the list runs quarterly then annual
     * when both exist. Data with empty lists still yields a model, with an empty card list and
     * null tables.
     */
    override fun mapIncomeStatement(response: IncomeStatementWidgetResponse?): WelneVoBalanceSheetVM? =
        response?.data?.let { data ->
            val list = mutableListOf<WelneVoBalanceSheetItemVM>()
            addIncomeItems(data.quarterly, resourceProvider.getString(StringIds.quarterly), list)
            addIncomeItems(data.annual, resourceProvider.getString(StringIds.annual), list)

            WelneVoBalanceSheetVM(
                title = resourceProvider.getString(StringIds.incomeStatementTitle),
                description = resourceProvider.getString(StringIds.incomeStatementRatioLabel),
                list = list,
                fullDetailsDataQuaterly = buildIncomeRows(ReportPeriod.QUATERLY, response),
                fullDetailsDataAnnualy = buildIncomeRows(ReportPeriod.ANNUAL, response),
                viewFullDetailsTitle = resourceProvider.getString(StringIds.incomeStatementTitle),
                isRightAxisEnabled = true,
            )
        }

    /**
     * Takes the first five EPS items and reverses them before charting, so the fifth item lands at
     * x 0 and the first at x 4.
     */
    override fun mapEarningPerShare(response: EarningPerShareWidgetResponse?): WelneVoEarningPerShareVM? =
        response?.data?.eps
            ?.takeIf { it.isNotEmpty() }
            ?.let { data ->
                WelneVoEarningPerShareVM(
                    title = resourceProvider.getString(StringIds.earningPerShareTitle),
                    description = resourceProvider.getString(StringIds.earningPerShareSubLabel),
                    chartData = buildVolumeChart(data.take(5).reversed()),
                )
            }

    /**
     * Uses the same ordering as mapIncomeStatement. The tables come from the full response, while
     * the cards use at most four entries per period.
     */
    override fun mapBalanceSheet(response: WelneVoBalanceSheetWidgetResponse?): WelneVoBalanceSheetVM? =
        response?.data?.let { data ->
            val list = mutableListOf<WelneVoBalanceSheetItemVM>()
            addQuarterlyItems(data.quarterly, resourceProvider.getString(StringIds.quarterly), list)
            addQuarterlyItems(data.annual, resourceProvider.getString(StringIds.annual), list)

            WelneVoBalanceSheetVM(
                title = resourceProvider.getString(StringIds.balanceSheetTitle),
                description = resourceProvider.getString(StringIds.balanceSheetRatioLabel),
                list = list,
                fullDetailsDataQuaterly = buildBalanceRows(ReportPeriod.QUATERLY, response),
                fullDetailsDataAnnualy = buildBalanceRows(ReportPeriod.ANNUAL, response),
                viewFullDetailsTitle = resourceProvider.getString(StringIds.balanceSheetViewDetails),
                isRightAxisEnabled = true,
            )
        }

    /**
     * The tables are built from data directly. isRightAxisEnabled is not passed, so the model's
     * default applies.
     */
    override fun mapCashFlow(response: CashFlowWidgetResponse?): WelneVoBalanceSheetVM? =
        response?.data?.let { data ->
            val list = mutableListOf<WelneVoBalanceSheetItemVM>()
            addFilteredItems(data.quarterly, resourceProvider.getString(StringIds.quarterly), list)
            addFilteredItems(data.annual, resourceProvider.getString(StringIds.annual), list)

            WelneVoBalanceSheetVM(
                title = resourceProvider.getString(StringIds.cashFlowTitle),
                description = resourceProvider.getString(StringIds.cashFlowRatioLabel),
                list = list,
                fullDetailsDataQuaterly = buildCashFlowRows(ReportPeriod.QUATERLY, data),
                fullDetailsDataAnnualy = buildCashFlowRows(ReportPeriod.ANNUAL, data),
                viewFullDetailsTitle = resourceProvider.getString(StringIds.cashFlowTitle),
            )
        }

    /**
     * When topic is INDICATORS, each row shows the item's label text as given. Any other topic,
     * including null, goes through buildKeyStatItem for currency, divisor and unit formatting.
     */
    override fun mapKeyStats(
        response: KeyStatsWidgetResponse?,
        title: String?,
        topic: ShareInfoTopic?,
    ): WelneVoKeyStatsVM? =
        response?.data?.items?.let { list ->
            val mappedList =
                list.map { item ->
                    if (topic == ShareInfoTopic.INDICATORS) {
                        val key = item.displayName.toString()
                        val value = item.itemValue?.label ?: defaultLabel
                        EmaRowData(key, value).toDisplayRow()
                    } else {
                        buildKeyStatItem(item)
                    }
                }

            // An empty items list gives null, the same as a missing one.
            if (mappedList.isEmpty()) {
                null
            } else {
                // A null topic is stored as KEY_STATS, and a null title falls back to the
                // key-stats string.
                WelneVoKeyStatsVM(
                    items = mappedList,
                    displayTitle = title ?: resourceProvider.getString(StringIds.keyStatsTitle),
                    infoTitleDescriptionMap = topic ?: ShareInfoTopic.KEY_STATS,
                )
            }
        }

    /**
     * Splits each summary item into up to two rows: value feeds the simple list and secondValue
     * feeds the exponential list. An item without a name contributes to neither list, and one
     * without a value or secondValue skips only that list.
     */
    fun mapMovingAverages(response: MovingAveragesData?): WelneVoMovingAverageVM? =
        response?.summary?.let { summary ->

            val simpleList = mutableListOf<EmaRowData>()
            val exponentialList = mutableListOf<EmaRowData>()

            summary.items?.forEach { item ->
                if (item.name != null && item.value != null) {
                    val key = item.name ?: defaultLabel
                    val value = item.value?.toString() ?: defaultLabel
                    val mapped = EmaRowData(key, value).toDisplayRow()
                    simpleList.add(mapped)
                }

                if (item.name != null && item.secondValue != null) {
                    val key = item.name ?: defaultLabel
                    val value = item.secondValue?.toString() ?: defaultLabel
                    val mapped = EmaRowData(key, value).toDisplayRow()
                    exponentialList.add(mapped)
                }
            }

            // The exponential group is added before the simple group, and an empty group is left
            // out, so the result holds zero, one or two groups.
            val listItems =
                buildList {
                    exponentialList
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            val key = resourceProvider.getString(StringIds.exponentialMovingAverages)
                            add(MovingAverageItemListVM(key, it))
                        }
                    simpleList
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            val key = resourceProvider.getString(StringIds.simpleMovingAverages)
                            add(MovingAverageItemListVM(key, it))
                        }
                }

            val movingAveragesTitle = resourceProvider.getString(StringIds.movingAveragesTitle)
            // The same summary feeds both the ratio and the count card; see computeChangeRatio for
            // the value range.
            val selectedBarValue = computeChangeRatio(summary)
            val movingAverageCountData = buildCountItems(summary)

            WelneVoMovingAverageVM(
                title = movingAveragesTitle,
                list = listItems,
                selectedBarValue = selectedBarValue,
                movingAverageCountData = movingAverageCountData,
            )
        }

    /**
     * Never returns null: a null response still produces a default WelneVoPivotModelVM.
     */
    fun mapPivotLevels(response: PivotLevelWidgetResponse?): WelneVoPivotModelVM =
        response?.let { widget ->
            val data = widget.data
            // Items are split by the first character of their name: names starting with "R" go to
            // one list and "S" to another, both keeping response order. Names with other prefixes,
            // and null names, are dropped. Null data or null items give empty lists.
            val rList = data?.items?.filter { it.name?.startsWith("R") == true } ?: emptyList()
            val sList = data?.items?.filter { it.name?.startsWith("S") == true } ?: emptyList()
            // Only the first item whose name starts with "P" is used. When there is none, a
            // default PivotLevel takes its place.
            val pivot = data?.items?.firstOrNull { it.name?.startsWith("P") == true } ?: PivotLevel()

            WelneVoPivotModelVM(
                pivot,
                rList,
                sList
            )
        } ?: WelneVoPivotModelVM()

    /**
     * The output keeps input order, with one entry per recognised elementType. An unrecognised
     * type adds nothing, so indexes in the result need not match the input.
     */
    override fun mapReports(response: List<WelneVoResponse>): List<Any?> {
        val list = mutableListOf<Any?>()
        // A recognised type whose object is not the expected class is cast to null by as?, and the
        // mapper then returns null. Null entries can therefore appear in the result.
        response.forEach { item ->
            when (item.elementType) {
                WelneVoSection.KEY_STATS.value -> {
                    // Key stats pass no topic, so their items go through buildKeyStatItem.
                    list.add(mapKeyStats(item as? KeyStatsWidgetResponse, resourceProvider.getString(StringIds.keyStatsTitle)))
                }
                WelneVoSection.BALANCE_SHEET.value -> {
                    list.add(mapBalanceSheet(item as? WelneVoBalanceSheetWidgetResponse))
                }
                WelneVoSection.INCOME_STATEMENT.value -> {
                    list.add(mapIncomeStatement(item as? IncomeStatementWidgetResponse))
                }
                WelneVoSection.CASH_FLOW.value -> {
                    list.add(mapCashFlow(item as? CashFlowWidgetResponse))
                }
                // Technical indicators reuse the key-stats mapper with the INDICATORS topic, which
                // switches rows to the raw label text.
                WelneVoSection.TECHNICAL_INDICATORS.value -> {
                    list.add(
                        mapKeyStats(
                            item as? KeyStatsWidgetResponse,
                            resourceProvider.getString(StringIds.technicalIndicatorsTitle),
                            ShareInfoTopic.INDICATORS,
                        ),
                    )
                }
                WelneVoSection.MOVING_AVERAGES.value -> {
                    list.add(mapMovingAverages(item as? MovingAveragesData))
                }
                WelneVoSection.VOLUME_ANALYSIS.value -> {
                    list.add(mapVolumeAnalysis(item as? VolumeAnalysisWidgetResponse))
                }
                WelneVoSection.COMPANY_INFO.value -> {
                    list.add(mapCompanyInfo(item as? CompanyInfoWidgetResponse))
                }
                WelneVoSection.EARNING_PER_SHARE.value -> {
                    list.add(mapEarningPerShare(item as? EarningPerShareWidgetResponse))
                }
                WelneVoSection.SHARE_HOLDING.value -> {
                    list.add(mapShareHolding(item as? ShareHoldingWidgetResponse))
                }
                WelneVoSection.PIVOT_LEVELS.value -> {
                    // Pivot levels never add null: a null or wrong-type response still yields a
                    // default model.
                    list.add(mapPivotLevels(item as? PivotLevelWidgetResponse))
                }
            }
        }
        return list
    }

    /**
     * A null response or null data gives null. Each management member becomes one row. Name and
     * designation go through toString, so a null one shows as the text "null" rather than the
     * placeholder.
     */
    fun mapCompanyInfo(response: CompanyInfoWidgetResponse?): WelneVoCompanyInfoVM? =
        response?.data?.let {
            val values = mutableListOf<EmaRowData>()
            it.management?.forEach { member ->
                values.add(EmaRowData(label = member.name.toString(), value = member.designation.toString()).toDisplayRow())
            }
            WelneVoCompanyInfoVM(
                title = resourceProvider.getString(StringIds.companyInfoTitle),
                description = it.about,
                managementList = values,
            )
        }
}
