/*
 * Holds one instrument's exchange trading data, such as halt and kill-switch flags, circuit
 * prices, lot and tick sizes, session state and optional surveillance info. Its hand-written
 * equality, hashing and printing cover all fifteen fields in declaration order.
 */
package trading.model

import app.orderform.Exchange
import app.orderform.SessionState

class ExchangeMeta(
    val instrumentId: String,
    val exchange: Exchange,
    val tradingHalt: Boolean,
    val killSwitchApplied: Boolean,
    val scripTrading: Boolean,
    val intradayEnabled: Boolean,
    val disabledOrderTypes: List<Any?>,
    val upperCircuitPrice: Float,
    val lowerCircuitPrice: Float,
    val lotSize: Int,
    val tickSize: Int,
    val boltId: Long,
    val marketStatus: SessionState,
    val lastTradedPrice: Long,
    val surveillanceInfo: SurveillanceInfoMeta?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another ExchangeMeta can match; any other type, including null, returns false here.
        if (other !is ExchangeMeta) return false
        // The two prices are compared with compareTo rather than ==, so NaN matches NaN and 0.0f
        // does not match -0.0f, which agrees with Float.hashCode below giving equal hashes only to
        // bit-identical values. disabledOrderTypes matches only when both lists hold equal
        // elements in the same order.
        return instrumentId == other.instrumentId &&
                exchange == other.exchange &&
                tradingHalt == other.tradingHalt &&
                killSwitchApplied == other.killSwitchApplied &&
                scripTrading == other.scripTrading &&
                intradayEnabled == other.intradayEnabled &&
                disabledOrderTypes == other.disabledOrderTypes &&
                upperCircuitPrice.compareTo(other.upperCircuitPrice) == 0 &&
                lowerCircuitPrice.compareTo(other.lowerCircuitPrice) == 0 &&
                lotSize == other.lotSize &&
                tickSize == other.tickSize &&
                boltId == other.boltId &&
                marketStatus == other.marketStatus &&
                lastTradedPrice == other.lastTradedPrice &&
                surveillanceInfo == other.surveillanceInfo
    }

    override fun hashCode(): Int {
        var result = instrumentId.hashCode()
        result = 31 * result + exchange.hashCode()
        // Each of the four flags adds 1 for true and 0 for false before the next multiplication by
        // 31.
        result = 31 * result + (if (tradingHalt) 1 else 0)
        result = 31 * result + (if (killSwitchApplied) 1 else 0)
        result = 31 * result + (if (scripTrading) 1 else 0)
        result = 31 * result + (if (intradayEnabled) 1 else 0)
        result = 31 * result + disabledOrderTypes.hashCode()
        result = 31 * result + upperCircuitPrice.hashCode()
        result = 31 * result + lowerCircuitPrice.hashCode()
        result = 31 * result + lotSize.hashCode()
        result = 31 * result + tickSize.hashCode()
        result = 31 * result + boltId.hashCode()
        result = 31 * result + marketStatus.hashCode()
        result = 31 * result + lastTradedPrice.hashCode()
        // A null surveillanceInfo contributes 0, so hashing never calls hashCode on a missing
        // object.
        result = 31 * result + (surveillanceInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds the text in a single StringBuilder, listing fields in declaration order, with a null
     * surveillanceInfo printed as null.
     */
    override fun toString(): String = buildString {
        append("ExchangeMeta(")
        append("instrumentId=$instrumentId, ")
        append("exchange=$exchange, ")
        append("tradingHalt=$tradingHalt, ")
        append("killSwitchApplied=$killSwitchApplied, ")
        append("scripTrading=$scripTrading, ")
        append("intradayEnabled=$intradayEnabled, ")
        append("disabledOrderTypes=$disabledOrderTypes, ")
        append("upperCircuitPrice=$upperCircuitPrice, ")
        append("lowerCircuitPrice=$lowerCircuitPrice, ")
        append("lotSize=$lotSize, ")
        append("tickSize=$tickSize, ")
        append("boltId=$boltId, ")
        append("marketStatus=$marketStatus, ")
        append("lastTradedPrice=$lastTradedPrice, ")
        append("surveillanceInfo=$surveillanceInfo")
        append(")")
    }
}
