/*
 * Builds the label and value grid rows for a portfolio exit screen from one holding's numbers.
 * createRows walks the requested metric list in order. For each metric it handles, it calls a
 * private builder that pairs a localized label with a formatted value. Label and value styles and
 * colours are fixed inside createRows and passed down to most builders. The three returns builders
 * instead use their own body style and a colour computed from the returns amount by
 * ColorTokens.profitLossColor.
 */
package app.trade

import android.content.Context
import app.format.AmountFormatter
import app.portfolio3.StringResources
import portfolio.metric.PortfolioMetric
import portfolio.model.PortfolioExitGridItemVM
import portfolio.model.PortfolioExitGridText as PortfolioExitTitle2
import portfolio.model.StatsList
import app.ui.theme.ColorToken
import app.theme.ColorTokens
import typography.Amount
/**
 * The context is used only for getString lookups of row labels.
 */
class StatsRowFactory(private val context: Context) : PortfolioGridDataProvider {

    /**
     * The average price arrives already in rupees as a Float and is formatted directly. The market
     * price, by contrast, arrives in paise and must be converted first.
     */
    private fun avgPriceRow(
        labelStyle: Amount,
        priceRupees: Float,
        valueStyle: Amount,
        labelColor: ColorToken,
        valueColor: ColorToken
    ): PortfolioExitGridItemVM {
        val left = PortfolioExitTitle2(
            value = context.getString(StringResources.avg_price),
            amount = labelStyle,
            color = labelColor
        )
        val right = PortfolioExitTitle2(
            value = AmountFormatter.formatAmountFloat(priceRupees),
            amount = valueStyle,
            color = valueColor
        )
        return PortfolioExitGridItemVM(title = left, subTitle = right)
    }

    private fun formatValue(value: Float): String = AmountFormatter.formatSignedAmount(value)
    /**
     * Only appends a percent sign after formatting, so the input must already be a percentage, for
     * example 12.5 rather than 0.125.
     */
    private fun formatPercentValue(value: Float): String = "${AmountFormatter.formatSignedAmount(value)}%"

    /**
     * The invested amount is taken in rupees and formatted as is, like the average price.
     */
    private fun investedRow(
        labelStyle: Amount,
        investedRupees: Float,
        valueStyle: Amount,
        labelColor: ColorToken,
        valueColor: ColorToken
    ) = PortfolioExitGridItemVM(
        title = PortfolioExitTitle2(context.getString(StringResources.invested), labelStyle, labelColor),
        subTitle = PortfolioExitTitle2(
            value = AmountFormatter.formatAmountFloat(investedRupees),
            amount = valueStyle,
            color = valueColor
        )
    )

    /**
     * The last traded price comes in paise as a Long and goes through paiseToRupees before
     * formatting, so passing rupees here would show the wrong amount.
     */
    private fun marketPriceRow(
        labelStyle: Amount,
        ltpPaise: Long,
        valueStyle: Amount,
        labelColor: ColorToken,
        valueColor: ColorToken
    ) = PortfolioExitGridItemVM(
        title = PortfolioExitTitle2(context.getString(StringResources.market_price), labelStyle, labelColor),
        subTitle = PortfolioExitTitle2(
            value = AmountFormatter.formatAmountFloat(AmountFormatter.paiseToRupees(ltpPaise)),
            amount = valueStyle,
            color = valueColor
        )
    )

    /**
     * Multiplies price by quantity while still in paise, then takes the absolute value and
     * converts to rupees. For example, quantity -10 at 25000 paise gives -250000, shown from
     * 250000 paise as a positive value.
     */
    private fun marketValueRow(
        ltpPaiseAny: Long,
        qty: Long,
        labelStyle: Amount,
        valueStyle: Amount,
        labelColor: ColorToken,
        valueColor: ColorToken
    ) = PortfolioExitGridItemVM(
        title = PortfolioExitTitle2(context.getString(StringResources.current_value), labelStyle, labelColor),
        subTitle = PortfolioExitTitle2(
            value = AmountFormatter.formatAmountFloat(
                AmountFormatter.paiseToRupees(
                    kotlin.math.abs(ltpPaiseAny * qty)
                )
            ),
            amount = valueStyle,
            color = valueColor
        )
    )

    /**
     * The quantity is shown with plain toString, so a negative quantity keeps its minus sign even
     * though marketValueRow drops it.
     */
    private fun quantityRow(
        labelStyle: Amount,
        valueStyle: Amount,
        qty: Long,
        labelColor: ColorToken,
        valueColor: ColorToken
    ) = PortfolioExitGridItemVM(
        title = PortfolioExitTitle2(context.getString(StringResources.quantity), labelStyle, labelColor),
        subTitle = PortfolioExitTitle2(
            value = qty.toString(),
            amount = valueStyle,
            color = valueColor
        )
    )

    /**
     * The value style is fixed here rather than taken from createRows, and the colour follows the
     * returns amount itself.
     */
    private fun returnsRow(
        labelStyle: Amount,
        returnsRupees: Float,
        labelColor: ColorToken
    ) = PortfolioExitGridItemVM(
        title = PortfolioExitTitle2(
            value = context.getString(StringResources.returns),
            amount = labelStyle,
            color = labelColor
        ),
        subTitle = PortfolioExitTitle2(
            value = formatValue(returnsRupees),
            amount = Amount.BODY_SECONDARY_REGULAR,
            color = toColor(returnsRupees)
        )
    )

    /**
     * Shows the amount followed by the percent in parentheses, for example "<amount>
     * (<percent>%)". The colour follows the rupee amount, not the percent.
     */
    private fun returnsCombinedRow(
        labelStyle: Amount,
        additionalReturnsRupees: Float,
        returnsPercent: Float,
        labelColor: ColorToken
    ) = PortfolioExitGridItemVM(
        title = PortfolioExitTitle2(
            value = context.getString(StringResources.returns),
            amount = labelStyle,
            color = labelColor
        ),
        subTitle = PortfolioExitTitle2(
            value = "${formatValue(additionalReturnsRupees)} (${formatPercentValue(returnsPercent)})",
            amount = Amount.BODY_SECONDARY_REGULAR,
            color = toColor(additionalReturnsRupees)
        )
    )

    /**
     * Displays only the percent, but colours it by the rupee returns passed in, so it matches the
     * colour of the RETURNS row built from the same amount.
     */
    private fun returnsPercentRow(
        labelStyle: Amount,
        returnsRupees: Float,
        returnsPercent: Float,
        labelColor: ColorToken
    ) = PortfolioExitGridItemVM(
        title = PortfolioExitTitle2(
            value = context.getString(StringResources.returns_percentage),
            amount = labelStyle,
            color = labelColor
        ),
        subTitle = PortfolioExitTitle2(
            value = formatPercentValue(returnsPercent),
            amount = Amount.BODY_SECONDARY_REGULAR,
            color = toColor(returnsRupees)
        )
    )

    // Colour of a returns value, chosen from the value itself
    private fun toColor(value: Float) = ColorTokens.profitLossColor(value)

    /**
     * Rows come out in the order of types. A metric listed twice yields two rows, and an empty
     * list yields an empty StatsList. All three returns metrics read additionalReturnsRupees as
     * the rupee returns, and the percent rows also read returnsPercent.
     */
    override fun createRows(
        ltpPaise: Long,
        additionalReturnsRupees: Float,
        returnsPercent: Float,
        quantity: Long,
        avgPriceRupees: Float,
        investedRupees: Float,
        types: List<PortfolioMetric>
    ): StatsList {
        val items = mutableListOf<PortfolioExitGridItemVM>()
        val labelStyle = Amount.BODY_TER_REGULAR
        val valueStyle = Amount.BODY_SECONDARY_STRONG
        val labelColor = ColorToken.TEXT_TERTIARY
        val valueColor = ColorToken.TEXT_PRIMARY

        // Metrics with no branch below fall to else and add no row.
        types.forEach { metric ->
            when (metric) {
                PortfolioMetric.QUANTITY -> items.add(
                    quantityRow(labelStyle, valueStyle, quantity, labelColor, valueColor)
                )

                PortfolioMetric.AVERAGE_PRICE -> items.add(
                    avgPriceRow(labelStyle, avgPriceRupees, valueStyle, labelColor, valueColor)
                )

                PortfolioMetric.MARKET_PRICE -> items.add(
                    marketPriceRow(labelStyle, ltpPaise, valueStyle, labelColor, valueColor)
                )

                PortfolioMetric.MARKET_VALUE -> items.add(
                    marketValueRow(ltpPaise, quantity, labelStyle, valueStyle, labelColor, valueColor)
                )

                PortfolioMetric.RETURNS -> items.add(
                    returnsRow(labelStyle, additionalReturnsRupees, labelColor)
                )

                PortfolioMetric.RETURNS_PERCENT -> items.add(
                    returnsPercentRow(labelStyle, additionalReturnsRupees, returnsPercent, labelColor)
                )

                PortfolioMetric.RETURNS_COMBINED -> items.add(
                    returnsCombinedRow(labelStyle, additionalReturnsRupees, returnsPercent, labelColor)
                )

                PortfolioMetric.INVESTED_AMOUNT -> items.add(
                    investedRow(labelStyle, investedRupees, valueStyle, labelColor, valueColor)
                )

                else -> Unit
            }
        }

        return StatsList(items = items)
    }
}
