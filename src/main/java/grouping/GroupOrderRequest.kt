/*
 * A GROUP-type order request carrying a single order id under the "orderId" key.
 */
package grouping

import com.google.gson.annotations.SerializedName

class GroupOrderRequest(
    @SerializedName("orderId") private val orderId: String
) : OrderRequest(GroupType.GROUP)
