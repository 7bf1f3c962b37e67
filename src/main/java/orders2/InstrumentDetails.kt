package orders2

import com.google.gson.annotations.SerializedName as c_2

open class InstrumentDetails {
    // todo check -ve values
    @c_2(value = "boltId")
    var boltId: Long = 0

    /**
     * Reading any lateinit field here before it is set throws
     * UninitializedPropertyAccessException.
     */
    @c_2(value = "instrumentId")
    lateinit var instrumentId: String

    @c_2(value = "symbol")
    lateinit var symbol: String

    @c_2(value = "exchange")
    lateinit var exchange: String

    @c_2(value = "name")
    lateinit var name: String

    @c_2(value = "ppRefId")
    lateinit var ppRefId: String

    /**
     * ltp stays 0 when never assigned.
     */
    @c_2(value = "ltp")
    var ltp: Long = 0
}
