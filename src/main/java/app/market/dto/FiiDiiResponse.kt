package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

class FiiDiiResponse : MarketElementResponse(){
    @c_2("data")
    private var data: FIIDIIDto? = null

    /**
     * Prints only data; elementType is excluded from the string.
     */
    override fun toString(): String {
        return "data = $data"
    }
}
