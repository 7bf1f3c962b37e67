package portfolio.profitloss

import app.ape.base.ProfitLossTitle
import app.format.AmountFormatter
import app.theme.ColorTokens
import app.ui.theme.ColorToken
import com.valdano.veldevia.common.util.TrendType
import countdown.PositionMath
import typography.Amount
import kotlin.math.abs

/**
 * Turns a profit/loss amount (rupees) or percentage into what the portfolio pages show: its sign,
 * trend, colour and signed text ("+₹1,234.50", "-2.35%").
 */
class PortfolioProfitLossDataTransformer {

    fun signOf(value: Float): String = AmountFormatter.signSymbol(value)

    fun trendOf(profit: Float): TrendType = when {
        profit > 0f -> TrendType.Positive
        profit < 0f -> TrendType.Negative
        else -> TrendType.Default
    }

    fun colorOf(profit: Float): ColorToken = ColorTokens.profitLossColor(profit)

    fun formatValue(value: Float, showDecimals: Boolean): String =
        signOf(value) + "₹" + PositionMath.formatWithOptionalDecimal(abs(value), showDecimals)

    fun formatPercent(percent: Float): String =
        signOf(percent) + AmountFormatter.formatAmountFloat(abs(percent)) + "%"

    /** The amount as a title in its profit/loss colour. */
    fun titleFor(value: Float): ProfitLossTitle =
        ProfitLossTitle(formatValue(value, false), Amount.TITLE_LARGE, colorOf(value))

    /** The percentage as a title in its profit/loss colour. */
    fun percentTitle(percent: Float): ProfitLossTitle =
        ProfitLossTitle(formatPercent(percent), Amount.BODY_TER_REGULAR, colorOf(percent))
}
