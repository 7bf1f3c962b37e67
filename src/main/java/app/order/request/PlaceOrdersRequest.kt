package app.order.request

import grouping.GroupOrderRequest
import grouping.RegularOrderRequest
import com.google.gson.annotations.SerializedName as c_2

/**
 * Sends regular order requests and group order requests together in one body.
 */
class PlaceOrdersRequest(

    @c_2("placeOrderRequests")
    val placeOrderRequests: List<RegularOrderRequest>,

    @c_2("groupOrderIds")
    val groupOrderIds: List<GroupOrderRequest>
)
