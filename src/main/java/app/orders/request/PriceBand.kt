/*
 * Carries the upper and lower circuit prices as Long values keyed for Gson.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

class PriceBand(
    @SerializedName("upperCircuitPrice") val upperCircuitPrice: Long,
    @SerializedName("lowerCircuitPrice") val lowerCircuitPrice: Long,
)
