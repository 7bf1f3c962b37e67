package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Uses the same IndexItem data type as ListDataResponse; only the class differs.
 */
class SectionDataResponse : MarketElementResponse(){
    @c_2("data")
    private var data: IndexItem? = null

    override fun toString(): String {
        return "data = $data"
    }
}
