/*
 * Single-leg order that adds a trigger price to the common Order fields.
 */
package orders2

import com.google.gson.annotations.SerializedName

class TriggerOrder : Order() {

    @SerializedName(value = "triggerPrice")
    lateinit var triggerPrice: Price
}
