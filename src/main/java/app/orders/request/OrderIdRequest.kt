/*
 * Wraps a single order ID under the JSON key orderId.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

class OrderIdRequest(
    @SerializedName("orderId")
    val orderId: String
)
