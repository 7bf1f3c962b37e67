/*
 * Gson-mapped bracket order: a multi-leg order with a target price and its own derived attributes.
 */
package orders2

import com.google.gson.annotations.SerializedName

class BracketOrder : MultiLegOrder() {

    @SerializedName(value = "targetPrice")
    lateinit var targetPrice: Price

    @SerializedName(value = "derivedAttributes")
    lateinit var derivedBracketOrderAttributes: BracketOrderAttributes
}
