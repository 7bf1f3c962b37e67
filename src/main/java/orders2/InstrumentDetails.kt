/*
 * Describes the instrument an order trades, read by Gson from the "instrumentDetails" object, with
 * numbers defaulting to zero and text fields lateinit.
 */
package orders2

import com.google.gson.annotations.SerializedName

open class InstrumentDetails {
    // todo check -ve values
    @SerializedName(value = "boltId")
    var boltId: Long = 0

    /**
     * If the JSON omits this key the lateinit stays unset, and any read throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName(value = "instrumentId")
    lateinit var instrumentId: String

    @SerializedName(value = "symbol")
    lateinit var symbol: String

    @SerializedName(value = "exchange")
    lateinit var exchange: String

    @SerializedName(value = "name")
    lateinit var name: String

    @SerializedName(value = "ppRefId")
    lateinit var ppRefId: String

    @SerializedName(value = "ltp")
    var ltp: Long = 0
}
