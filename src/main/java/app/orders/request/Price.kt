package app.orders.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * A price is tagged "ABSOLUTE" unless another type is given, and value is always in paise.
 */
class Price(
    @c_2("type")
    private val type: String = "ABSOLUTE",
    @c_2("value")
    private val value: Paise,
){
    companion object
}
