/*
 * Builds the portfolio profit and loss summary view model from three inputs: the till-yesterday
 * amount, today's amount and today's P&L. The injected PortfolioProfitLossDataTransformer formats
 * the headline numbers. The one-day subtitle is put together here from the transformer's sign
 * helper and AmountFormatter, with localized labels read through the Context.
 */
package portfolio.profitloss

import android.content.Context
import app.ape.base.ProfitLossSubtitle
import app.ape.base.ProfitLossVm
import app.format.AmountFormatter
import app.pl.TodaysPlVm
import app.portfolio3.StringResources
import app.ui.theme.ColorToken
import app.theme.ColorTokens
import typography.Amount
import kotlin.math.abs

class PortfolioSummaryMapper (
    private val context: Context,
    private val transformer: PortfolioProfitLossDataTransformer
){

    private fun formatValue(value: Float) = transformer.titleFor(value)

    private fun formatChange(value: Float) = transformer.percentTitle(value)

    private fun buildOneDayItem(
        todaysPl: TodaysPlVm
    ): ProfitLossSubtitle {
        val plAmount = todaysPl.todaysPl
        val todaysPlPercentage = todaysPl.percent
        // The sign comes from transformer.signOf and the magnitude from abs, so the formatter only
        // sees a non-negative number. For example, -1.5 becomes signOf(-1.5) followed by the
        // formatted 1.5 and "%".
        val todaysPlPercentageStr = transformer.signOf(todaysPlPercentage) + AmountFormatter.formatAmountFloat(abs(todaysPlPercentage)) + "%"

        val key = context.getString(StringResources.portfolio_one_day)
        // The amount uses the same sign-plus-magnitude scheme, with the percentage string appended
        // in parentheses.
        val value = transformer.signOf(plAmount) + AmountFormatter.formatAmountFloat(abs(plAmount)) + " ($todaysPlPercentageStr)"
        val keyStyle = Amount.BODY_TER_REGULAR
        val keyColor =  ColorToken.TEXT_SECONDARY
        val valueStyle = Amount.BODY_TER_REGULAR
        // The value color follows the sign of the amount only, not the percentage.
        val valueColor = ColorTokens.profitLossColor(value = plAmount)

        return ProfitLossSubtitle(
            key = key,
            value = value,
            keyTextStyle = keyStyle,
            keyTextColor = keyColor,
            valueTextStyle = valueStyle,
            valueTextColor = valueColor
        )
    }

    fun toSummary(
        tillYesterdayAmount : Float,
        todayAmount : Float,
        todaysPl : TodaysPlVm
    ) : ProfitLossVm {

        // Locale.ROOT keeps the uppercased header free of the device locale's casing rules.
        val title = context.getString(StringResources.profit_loss).uppercase(
            locale = java.util.Locale.ROOT
        )
        val primaryTitle = formatValue(tillYesterdayAmount)
        // todayAmount is rendered through percentTitle, unlike the till-yesterday amount, which
        // goes through titleFor.
        val secondaryTitle = formatChange(todayAmount)

        val subTitle = buildOneDayItem(todaysPl)
        return ProfitLossVm(
            header = title,
            primaryTitle = primaryTitle,
            secondaryTitle = secondaryTitle,
            subTitle = subTitle,
        )
    }

}
