package app.layout2

import app.instruments.Exchange
import app.ui.util.empty
import com.google.gson.annotations.SerializedName
import welnevo.InstrumentReference

/**
 * isBookmarked and marketHours are var, so equality and hash can change after creation.
 */
data class WelneVoBasicInfo(
    @SerializedName("instrumentName") val instrumentName: String,
    @SerializedName("instrumentId") val instrumentId: String,
    @SerializedName("ppRefId") val ppRefId: String,
    @SerializedName("boltId") val boltId: Long,
    @SerializedName("exchangeSymbol") val exchangeSymbol: String,
    @SerializedName("instrumentType") val instrumentType: String,
    @SerializedName("selectedExchange") val selectedExchange: String,
    @SerializedName("isMultipleExchangePresent") val isMultipleExchangePresent: Boolean,
    @SerializedName("instrumentReferences") val instrumentReferences: List<InstrumentReference>?,
    @SerializedName("isBookmarked") var isBookmarked: Boolean = false,
    @SerializedName("instrumentSymbol") val instrumentSymbol: String = String.empty(),
    @SerializedName("marketHours") var marketHours: List<MarketTiming>? = null,
    @SerializedName("ltp") val ltp: Long? = null,
    @SerializedName("prevClose") val prevClose: Long? = null
) {
    data class MarketTiming(
        @SerializedName("start") val start: Long,
        @SerializedName("end") val end: Long
    )

    /**
     * Uses the NSE reference, otherwise the last one. It is null when the list is null. An empty
     * list yields null. An NSE entry with a null id also falls back.
     */
    val nseReferenceId: String?
        get() = instrumentReferences?.firstOrNull { it.exchange == Exchange.NSE.code }?.instrumentId
            ?: instrumentReferences?.lastOrNull()?.instrumentId

    fun getReferenceValue(instrumentId: String?): Long? {
        // A null instrumentId never matches, even a reference with a null id, so it yields null.
        return instrumentReferences?.find { it.instrumentId != null && it.instrumentId == instrumentId }?.boltId
    }
}
