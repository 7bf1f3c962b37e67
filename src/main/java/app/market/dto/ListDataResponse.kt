/*
 * Wraps an IndexItem under the data key; toString prints only that payload.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

class ListDataResponse : MarketElementResponse(){

    @SerializedName("data")
    private var data: IndexItem? = null

    override fun toString(): String {
        return "data = $data"
    }
}
