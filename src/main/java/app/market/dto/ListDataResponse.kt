package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Shares IndexItem as its data type with SectionDataResponse.
 */
class ListDataResponse : MarketElementResponse(){

    @c_2("data")
    private var data: IndexItem? = null

    override fun toString(): String {
        return "data = $data"
    }
}
