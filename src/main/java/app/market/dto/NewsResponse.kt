/*
 * Wraps a NewsDataDto under data; toString prints only that, not elementType.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

class NewsResponse : MarketElementResponse(){
    @SerializedName("data")
    private var data: NewsDataDto? = null

    override fun toString(): String {
        return "data = $data"
    }
}
