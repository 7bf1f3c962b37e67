package app.delivery

import app.orderform.TransactionType
import app.orderform.isBuy
import com.valdano.veldevia.common.util.addPercent
import com.valdano.veldevia.common.util.discountBy
import kotlin.math.round

/**
 * Each compute*Charge function adjusts the amount by a fixed percentage,
 * in a direction that depends on whether the transaction is a buy, and then
 * rounds it to whole paise per unit of quantity (qty * round(100 * amount / qty) / 100).
 */
object ChargeCalculator {

    // Rounds the per-unit amount to whole paise and scales it back by quantity.
    private fun roundToPaise(quantity: Int, raw: Float): Float {
        // Rounds the per-unit amount to whole paise, then scales back by quantity. For qty 3 and
        // raw 10.0: 100 * 10.0 / 3 = 333.33, which rounds to 333, and 3 * 333 / 100 = 9.99. A qty
        // of 0 makes the float division yield NaN.
        return quantity * round(100 * raw / quantity) / 100
    }

    fun computeStampCharge(transactionType: TransactionType, perLot: Float, qty: Int): Float {
        // Stamp charge is the only one adjusted by 5.5%; the others use 5%.
        val raw = if (isBuy(transactionType)) addPercent(perLot, 5.5f) else perLot.discountBy(5.5f)
        return roundToPaise(qty, raw)
    }

    fun computeBrokerageCharge(transactionType: TransactionType, perLot: Float, qty: Int): Float {
        // Brokerage runs the opposite way to the other charges: a buy is discounted and a sell is
        // increased.
        val raw = if (isBuy(transactionType)) perLot.discountBy(5.0f) else addPercent(perLot, 5.0f)
        return roundToPaise(qty, raw)
    }

    fun computeExchangeCharge(transactionType: TransactionType, perLot: Float, qty: Int): Float {
        val raw = if (isBuy(transactionType)) addPercent(perLot, 5.0f) else perLot.discountBy(5.0f)
        return roundToPaise(qty, raw)
    }

    fun computeSebiCharge(transactionType: TransactionType, perLot: Float, qty: Int): Float {
        val raw = if (isBuy(transactionType)) addPercent(perLot, 5.0f) else perLot.discountBy(5.0f)
        return roundToPaise(qty, raw)
    }
}
