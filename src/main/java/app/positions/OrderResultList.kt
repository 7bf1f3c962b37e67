/*
 * Wraps the JSON "list" array of OrderResult entries for Gson.
 */
package app.positions

import com.google.gson.annotations.SerializedName

class OrderResultList(
    @SerializedName("list")
    private val list: List<OrderResult>
)
