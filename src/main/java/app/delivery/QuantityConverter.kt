/*
 * Converts order-form input between a share quantity and a money amount using the market price.
 * convertQuantityText rewrites the field's text when the mode switches, and parseQuantity yields
 * the share count. Both send amount input through toQuantityFromAmount, which truncates toward
 * zero.
 */
package app.delivery

import app.orderform.QuantityMode
import com.valdano.veldevia.common.util.formatDecimal
import kotlin.text.toLongOrNull

object QuantityConverter {

    /**
     * Converts a quantity text between the quantity and amount modes
     */
    fun convertQuantityText(
        fromMode: QuantityMode,
        toMode: QuantityMode,
        planeQtyValue: String,
        marketPrice: Float
    ): String {
        val converted = when (fromMode) {
            QuantityMode.Quantity -> when (toMode) {
                QuantityMode.Quantity -> planeQtyValue
                // For example, "10" at price 2.5 becomes 25.0 before formatting.
                QuantityMode.Amount -> formatDecimal(toAmountFromQuantity(planeQtyValue, marketPrice).toFloat())
            }

            QuantityMode.Amount -> when (toMode) {
                QuantityMode.Quantity -> toQuantityFromAmount(planeQtyValue, marketPrice)
                QuantityMode.Amount -> planeQtyValue
            }
        }
        // An amount converted to a quantity is a Long here, so the result is plain digits with no
        // decimals.
        return converted.toString()
    }

    /**
     * Parses a quantity based on the selected mode
     */
    fun parseQuantity(
        planeQuantityValue: String,
        selectedMode: QuantityMode,
        marketPrice: Float
    ): Long {
        return when (selectedMode) {
            QuantityMode.Quantity -> planeQuantityValue.toLongOrNull() ?: 0L
            QuantityMode.Amount -> toQuantityFromAmount(planeQuantityValue, marketPrice)
        }
    }

    private fun toQuantityFromAmount(amount: String, marketPrice: Float): Long {
        val doubleAmount = amount.toDoubleOrZero()
        // The zero-price guard avoids a division whose infinite result would become a huge Long.
        if (marketPrice == 0F || doubleAmount == 0.0) return 0
        // For example, "100" at price 30 gives 3.33, which is truncated to 3.
        return (doubleAmount / marketPrice).toLong()
    }

    private fun toAmountFromQuantity(quantity: String, marketPrice: Float): Double {
        return quantity.toIntOrZero().toDouble() * marketPrice
    }
}
