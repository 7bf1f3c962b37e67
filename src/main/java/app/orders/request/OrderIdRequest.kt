package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a single orderId. It is not a data class, so two instances with the same id are not equal.
 */
class OrderIdRequest(
    @c_2("orderId")
    val orderId: String
)
