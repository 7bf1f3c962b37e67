/*
 * Holds the charge breakdown of an order as seven strings, from brokerage to investor protection
 * charges, and compares, hashes and prints them as plain text.
 */
package trading.model

/**
 * Values are kept as text, so equality is textual: a brokerage of "10.0" and one of "10.00" count
 * as different even though they read as the same amount.
 */
class OrderCharges(
    val brokerage: String,
    val exchangeTransaction: String,
    val gst: String,
    val transactionTax: String,
    val sebiTurnover: String,
    val stampDuty: String,
    val investorProtectionCharges: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderCharges) return false

        // Checks stop at the first differing field; all seven must match for equals to return
        // true.
        if (brokerage != other.brokerage) return false
        if (exchangeTransaction != other.exchangeTransaction) return false
        if (gst != other.gst) return false
        if (transactionTax != other.transactionTax) return false
        if (sebiTurnover != other.sebiTurnover) return false
        if (stampDuty != other.stampDuty) return false
        if (investorProtectionCharges != other.investorProtectionCharges) return false

        return true
    }

    /**
     * Folds the seven strings in declaration order as result = 31 * result + next hash, covering
     * exactly the fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = brokerage.hashCode()
        result = 31 * result + exchangeTransaction.hashCode()
        result = 31 * result + gst.hashCode()
        result = 31 * result + transactionTax.hashCode()
        result = 31 * result + sebiTurnover.hashCode()
        result = 31 * result + stampDuty.hashCode()
        result = 31 * result + investorProtectionCharges.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderCharges(" +
            "brokerage=$brokerage, " +
            "exchangeTransaction=$exchangeTransaction, " +
            "gst=$gst, " +
            "transactionTax=$transactionTax, " +
            "sebiTurnover=$sebiTurnover, " +
            "stampDuty=$stampDuty, " +
            "investorProtectionCharges=$investorProtectionCharges)"
    }

}
