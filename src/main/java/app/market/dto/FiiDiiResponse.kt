/*
 * Wraps a FIIDIIDto under the data key; toString shows only that data.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

class FiiDiiResponse : MarketElementResponse(){
    @SerializedName("data")
    private var data: FIIDIIDto? = null

    override fun toString(): String {
        return "data = $data"
    }
}
