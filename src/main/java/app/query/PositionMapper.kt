/*
 * Turns a portfolio Transaction or a Trade into a TradeHistoryItem row: short-year date,
 * lower-cased time, signed quantity, title-cased type name, a localized "quantity at price" text
 * and a two-decimal amount. Both paths build the same six fields in the same order. Trade prices
 * and notionals are converted from paise to rupees first, while Transaction price and amount are
 * used as given.
 */
package app.query

import android.content.Context
import app.format.AmountFormatter
import app.orderform.TransactionType
import app.portfolio3.StringResources
import app.trade.history.TradeHistoryVM as TradeHistoryItem
import com.valdano.veldevia.common.util.toTitleCase
import countdown.PositionMath as PositionsUtil
import portfolio.transactions.Transaction
import trading.Trade
import util.date.DateFormatter

class PositionMapper(private val context: Context) : QueryProvider {

    /**
     * The float is truncated to Long before conversion, so fractional paise are dropped, e.g.
     * 1234.9f becomes 1234 paise.
     */
    private fun convertToRupees(value: Float): Float {
        return AmountFormatter.paiseToRupees(value.toLong())
    }

    override fun provideDao(transaction: Transaction): TradeHistoryItem {
        val date = DateFormatter.formatShortYearDate(transaction.date)
        val time = DateFormatter.formatTime(transaction.date).lowercase()
        // Quantity is taken as stored, with no sign change by side, unlike the Trade path below.
        val side = transaction.quantity
        val transactionType = transaction.tradeTypeName.toTitleCase()
        // The resource is filled with the quantity text first and the two-decimal price second.
        val qtyPrice = context.getString(
            StringResources.quantity_at_price,
            transaction.quantityText
            , PositionsUtil.formatToTwoDecimal(transaction.price).toString())
        val amount = PositionsUtil.formatToTwoDecimal(
            transaction.amount)
        return TradeHistoryItem(date,time,side, transactionType,qtyPrice,amount)

    }

    override fun provideRepository(trade: Trade): TradeHistoryItem {
        val date = DateFormatter.formatShortYearDate(trade.createdAt)
        val time = DateFormatter.formatTime(trade.createdAt).lowercase()
        // Sells are negated so the row shows outflow, e.g. a SELL with fillSize 5 gives side -5, a
        // buy keeps 5.
        val side = if(trade.transactionTypeEnum == TransactionType.SELL) trade.fillSize * -1
        else trade.fillSize
        val transactionType = trade.rawTransactionType.toTitleCase()
        val qtyPrice = context.getString(
            StringResources.quantity_at_price,
            trade.fillSizeText
            , PositionsUtil.formatToTwoDecimal(
                convertToRupees(trade.fillPrice)
            ).toString())
        val amount=    PositionsUtil.formatToTwoDecimal(convertToRupees(trade.fillNotional))

        return TradeHistoryItem(date,time,side,transactionType, qtyPrice,amount)
    }
}
