/*
 * A request body listing order ids under the "orderIds" key.
 */
package grouping

import com.google.gson.annotations.SerializedName

class OrderIdsRequest(
    @SerializedName("orderIds") private val orderIds: List<String>
)
