/*
 * Holds one page of orders as read by Gson, with a pointer for the next page and one for syncing.
 */
package orders.model

import app.paging.model.PagePointer2
import com.google.gson.annotations.SerializedName
import orders2.Order

class OrdersPage(
    @SerializedName("orders") val orders: List<Order>,
    @SerializedName("nextPointer") val nextPointer: PagePointer2,
    @SerializedName("syncPointer") val syncPointer: PagePointer2
)
