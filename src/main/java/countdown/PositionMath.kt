/*
 * Holds stateless helpers for position screens: P&L and investment arithmetic on Position data,
 * buy/sell side from net quantity, instrument-detail extraction and number formatting with US
 * symbols. Long paise inputs become Float through AmountFormatter.paiseToRupees before any
 * arithmetic or formatting.
 */
package countdown

import app.format.AmountFormatter
import app.orderform.TransactionType
import orders2.InstrumentDetails
import app.positions.InstrumentPosition
import app.positions.Position
import app.positions.PositionGroup
import app.ui.theme.ColorToken
import app.theme.ColorTokens
import typography.Amount
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal object PositionMath {

    fun getItemValue(item: Position): Float {
        return item.realizedPnl
    }

    fun getItemInvestment(item: Position): Float {
        return item.averagePrice * item.netInfo.netQuantity
    }

    /**
     * Adds the realizedPnl of every item, the same field getItemValue reads; an empty list gives
     * 0f.
     */
    fun sumItemValues(items: List<Position>): Float {
        var sum = 0f
        for (item in items) {
            sum += item.realizedPnl
        }
        return sum
    }

    /**
     * A group yields the details of each nested position in order, a single instrument yields one
     * entry, and any other Position subtype yields an empty list.
     */
    fun flattenItems(positionsListItemResponse: Position): List<InstrumentDetails> {
        return when (positionsListItemResponse) {
            is PositionGroup -> positionsListItemResponse.nestedPositions.map {
                it.instrumentDetails
            }
            is InstrumentPosition -> listOf(positionsListItemResponse.instrumentDetails)
            else -> emptyList()
        }
    }

    /**
     * Example: converted LTP 152.0, average 150.0 and quantity 10 give (152 - 150) * 10 = 20.0; a
     * negative quantity flips the sign.
     */
    fun calculateUnrealisedPnl(ltp: Long, avgPrice: Float, quantity: Long): Float {
        return (AmountFormatter.paiseToRupees(ltp) - avgPrice) * quantity
    }

    fun calculateNetValue(ltp: Long, avgPrice: Float, quantity: Long): Float {
        return (AmountFormatter.paiseToRupees(ltp) * (quantity)) - avgPrice
    }

    fun calculateTotalPnl(
        ltp: Long,
        avgPrice: Float,
        quantity: Long,
        totalRealisedPnl: Float,
        totalInvestment: Float
    ): Pair<Float, Float> {
        val calculateUnrealisedPnl = calculateUnrealisedPnl(ltp, avgPrice, quantity)
        val totalPnl = calculateUnrealisedPnl + totalRealisedPnl
        // The guard stops a zero or negative investment from being used as a divisor and reports 0
        // instead; total P&L 20 over investment 1500 gives about 1.33.
        val percentage = if (totalInvestment > 0)
            totalPnl / totalInvestment * 100
        else 0f
        return totalPnl to percentage
    }

    fun getPnlAndPercent(ltp: Long, avgPrice: Float, quantity: Long): Pair<Float, Float> {
        val ltpInRupee = AmountFormatter.paiseToRupees(ltp)
        val calculateNetValue = calculateNetValue(ltp, avgPrice, quantity)
        val percentage = (ltpInRupee - avgPrice) / avgPrice
        return calculateNetValue to percentage
    }

    fun getPnlColorStyle(pnl: Float): Pair<Amount, ColorToken> {
        val colorToken = ColorTokens.profitLossColor(pnl)

        return Amount.BODY_PRIMARY_STRONG to colorToken
    }

    fun isZero(long: Long): Boolean = 0L == long

    fun toRupees(value: Long): Float = AmountFormatter.paiseToRupees(value)

    fun isZeroQuantity(response: Position) = isZero(response.netInfo.netQuantity)

    /**
     * A positive net quantity maps to SELL, and zero or negative maps to BUY; getOppositeSide
     * returns the reverse.
     */
    fun getSide(response: Position) = if (response.netInfo.netQuantity > 0) (TransactionType.SELL) else (TransactionType.BUY)

    fun getOppositeSide(response: Position) =
        if (response.netInfo.netQuantity > 0) TransactionType.BUY else TransactionType.SELL

    fun formatToTwoDecimal2(value: Float): String {
        return formatToTwoDecimal(value)
    }

    fun formatToOptionalDecimal(data: Float): String {
        // US symbols keep '.' as the decimal mark and ',' for grouping whatever the device locale;
        // this pattern drops trailing zeros, so 12.5 prints 12.5 and 3.0 prints 3.
        val decimalFormat = DecimalFormat(
            "##,##,##,##,##,###.##",
            DecimalFormatSymbols(Locale.US)
        )
        return (decimalFormat.format(data))
    }

    fun formatToTwoDecimal(data: Float): String {
        val decimalFormat = DecimalFormat(
            "##,##,##,##,##,##0.00",
            DecimalFormatSymbols(Locale.US)
        )
        return (decimalFormat.format(data))
    }

    fun formatCurrency(paisa: Float) = AmountFormatter.signSymbol(paisa)

    fun formatPaiseToTwoDecimal(value: Long): String = formatToTwoDecimal(
        toRupees(value)
    )

    /**
     * False picks the fixed two-decimal form (12.5 becomes 12.50), and true picks the optional
     * form (12.5 stays 12.5).
     */
    fun formatWithOptionalDecimal(value: Float, hasHighDivisionFactor: Boolean): String {
        return if (!hasHighDivisionFactor) formatToTwoDecimal2(value) else formatToOptionalDecimal(
            value
        )
    }
}
