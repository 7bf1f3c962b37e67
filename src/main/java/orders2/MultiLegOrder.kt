/*
 * Base for orders made of legs: adds a stop-loss trigger price, the list of legs and one status
 * for the whole group.
 */
package orders2

import com.google.gson.annotations.SerializedName

open class MultiLegOrder : Order() {

    @SerializedName(value = "stopLossTriggerPrice")
    lateinit var stopLossTriggerPrice: Price

    @SerializedName(value = "legOrders")
    lateinit var legOrders: List<LegOrder>

    @SerializedName(value = "groupOrderStatus")
    lateinit var groupOrderStatus: String
}
