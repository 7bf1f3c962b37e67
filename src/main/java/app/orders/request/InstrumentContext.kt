/*
 * Carries the trading state of one instrument, including market status, halt and kill-switch
 * flags, disabled order types, price band, lot and tick size and last traded price, with each
 * field mapped by @SerializedName to a JSON key of the same name.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

/**
 * surveillanceInfo is the only property declared nullable.
 */
class InstrumentContext(
    @SerializedName("instrumentId")
    val instrumentId: String,
    @SerializedName("exchange")
    val exchange: String,
    @SerializedName("marketStatus")
    val marketStatus: String,
    @SerializedName("tradingHalt")
    val tradingHalt: Boolean,
    @SerializedName("killSwitchApplied")
    val killSwitchApplied: Boolean,
    @SerializedName("scripTrading")
    val scripTrading: Boolean,
    @SerializedName("intradayEnabled")
    val intradayEnabled: Boolean,
    @SerializedName("disabledOrderTypes")
    val disabledOrderTypes: List<String>,
    @SerializedName("circuitInfo")
    val circuitInfo: PriceBand,
    @SerializedName("lotSize")
    val lotSize: Int,
    @SerializedName("boltId")
    val boltId: Long,
    @SerializedName("ltp")
    val ltp: Paise,
    @SerializedName("tickSize")
    val tickSize: Int,
    @SerializedName("surveillanceInfo")
    val surveillanceInfo: SurveillanceInfo?
)
