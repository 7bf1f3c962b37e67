package app.ipo.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * stats is non-null, and status is a plain String with no fixed set of values here.
 */
data class Subscription(
    @c_2("stats")
    val stats: Stats,
    @c_2("status")
    val status: String
)
