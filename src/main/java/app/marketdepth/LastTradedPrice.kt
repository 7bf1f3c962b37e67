/*
 * A serializable pair of a price and a previous close, which defaults to 0. Equality and hashing
 * compare both fields, and toString prints the pair as Ltp(...).
 */
package app.marketdepth

import kotlinx.serialization.Serializable

@Serializable
internal class LastTradedPrice(val price: Long, val prevClose: Long = 0) {
    override fun hashCode(): Int {
        var hash = price.hashCode()
        // The hash folds prevClose in after price, so price 2 with prevClose 3 hashes to 2*31+3 =
        // 65.
        hash = hash * 31 + prevClose.hashCode()
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is LastTradedPrice -> {
                this.price == other.price
                    && this.prevClose == other.prevClose
            }

            else -> false
        }
    }

    override fun toString(): String {
        return "Ltp(price=${price}, prevClose=${prevClose})"
    }
}
