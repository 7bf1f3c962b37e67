/*
 * Request body that sends a list of regular order requests and a list of group order entries
 * together, each under a fixed JSON key.
 */
package app.order.request

import grouping.GroupOrderRequest
import grouping.RegularOrderRequest
import com.google.gson.annotations.SerializedName

class PlaceOrdersRequest(

    @SerializedName("placeOrderRequests")
    val placeOrderRequests: List<RegularOrderRequest>,

    @SerializedName("groupOrderIds")
    val groupOrderIds: List<GroupOrderRequest>
)
