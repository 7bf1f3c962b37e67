package grouping

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries a single orderId, and its type is always GROUP.
 */
class GroupOrderRequest(
    @c_2("orderId") private val orderId: String
) : OrderRequest(GroupType.GROUP)
