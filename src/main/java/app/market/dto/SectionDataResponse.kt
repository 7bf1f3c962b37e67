/*
 * Same shape as ListDataResponse: an IndexItem under data, printed alone by toString.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

class SectionDataResponse : MarketElementResponse(){
    @SerializedName("data")
    private var data: IndexItem? = null

    override fun toString(): String {
        return "data = $data"
    }
}
