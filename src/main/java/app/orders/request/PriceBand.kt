package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both circuit limits are Long, the same type as limitPrice and ltp.
 */
class PriceBand(
    @c_2("upperCircuitPrice") val upperCircuitPrice: Long,
    @c_2("lowerCircuitPrice") val lowerCircuitPrice: Long,
)
