/*
 * Pairs a paise value with a price type that defaults to ABSOLUTE.
 */
package app.orders.request

import com.google.gson.annotations.SerializedName

class Price(
    @SerializedName("type")
    private val type: String = "ABSOLUTE",
    @SerializedName("value")
    private val value: Paise,
){
    companion object
}
