package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

class NewsResponse : MarketElementResponse(){
    @c_2("data")
    private var data: NewsDataDto? = null

    /**
     * data stays null until set, so toString then prints data = null.
     */
    override fun toString(): String {
        return "data = $data"
    }
}
