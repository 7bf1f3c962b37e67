/*
 * Response whose data field holds the advancers and decliners section; toString prints only that
 * data, not elementType.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

class AdvancersAndDeclinersResponse : MarketElementResponse(){
    @SerializedName("data")
    private var data: AdvancersAndDeclinersSectionDto? = null

    override fun toString(): String {
        return "data = $data"
    }
}
