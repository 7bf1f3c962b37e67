package orders2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Open base for CoverOrder and BracketOrder, which share legs and stop-loss.
 */
open class MultiLegOrder : Order() {

    @c_2(value = "stopLossTriggerPrice")
    lateinit var stopLossTriggerPrice: Price

    @c_2(value = "legOrders")
    lateinit var legOrders: List<LegOrder>

    @c_2(value = "groupOrderStatus")
    lateinit var groupOrderStatus: String
}
