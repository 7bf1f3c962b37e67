package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Snapshot of one instrument. ltp is in paise, tickSize is a plain Int, and surveillanceInfo is
 * the only field that may be null.
 */
class InstrumentContext(
    @c_2("instrumentId")
    val instrumentId: String,
    @c_2("exchange")
    val exchange: String,
    @c_2("marketStatus")
    val marketStatus: String,
    @c_2("tradingHalt")
    val tradingHalt: Boolean,
    @c_2("killSwitchApplied")
    val killSwitchApplied: Boolean,
    @c_2("scripTrading")
    val scripTrading: Boolean,
    @c_2("intradayEnabled")
    val intradayEnabled: Boolean,
    @c_2("disabledOrderTypes")
    val disabledOrderTypes: List<String>,
    @c_2("circuitInfo")
    val circuitInfo: PriceBand,
    @c_2("lotSize")
    val lotSize: Int,
    @c_2("boltId")
    val boltId: Long,
    @c_2("ltp")
    val ltp: Paise,
    @c_2("tickSize")
    val tickSize: Int,
    @c_2("surveillanceInfo")
    val surveillanceInfo: SurveillanceInfo?
)
