/*
 * Gson-mapped subscription: non-null Stats plus a status string.
 */
package app.ipo.model

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("stats")
    val stats: Stats,
    @SerializedName("status")
    val status: String
)
