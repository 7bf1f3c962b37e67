/*
 * Holds Gson-mapped order charge components and turns each into display text. Every public
 * formatter routes through formatPercent, which divides the raw value by 100 and passes 2 to
 * formatDouble, so scaling and formatting stay in one place.
 */
package margin

import com.valdano.veldevia.common.util.formatDouble
import com.google.gson.annotations.SerializedName

data class OrderChargesResponse(
    @SerializedName("brokerage") private val brokerage: Double,
    @SerializedName("exchangeTransaction") private val exchangeTransaction: Double,
    @SerializedName("gst") private val gst: Double,
    @SerializedName("transactionTax") private val transactionTax: Double,
    @SerializedName("sebiTurnover") private val sebiTurnover: Double,
    @SerializedName("stampDuty") private val stampDuty: Double,
    @SerializedName("investorProtectionCharges") private val investorProtectionCharges: Double,
) {

    /**
     * For example, a brokerage of 2550.0 becomes formatDouble(25.5, 2); changing the divisor here
     * changes every formatted charge at once.
     */
    private fun formatPercent(charge: Double): String {
        return formatDouble(charge / 100.0, 2)
    }

    fun formatBrokerage(): String {
        return formatPercent(brokerage)
    }

    fun formatExchangeTransaction(): String {
        return formatPercent(exchangeTransaction)
    }

    fun formatGst(): String {
        return formatPercent(gst)
    }

    fun formatInvestorProtectionCharges(): String {
        return formatPercent(investorProtectionCharges)
    }

    fun formatSebiTurnover(): String {
        return formatPercent(sebiTurnover)
    }

    fun formatStampDuty(): String {
        return formatPercent(stampDuty)
    }

    fun formatTransactionTax(): String {
        return formatPercent(transactionTax)
    }

    /**
     * Empty companion, which lets extension functions be declared on
     * OrderChargesResponse.Companion.
     */
    companion object
}
