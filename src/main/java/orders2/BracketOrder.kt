package orders2

import com.google.gson.annotations.SerializedName as c_2

class BracketOrder : MultiLegOrder() {

    @c_2(value = "targetPrice")
    lateinit var targetPrice: Price

    /**
     * Same derivedAttributes value as CoverOrder, but typed to include estimatedProfit.
     */
    @c_2(value = "derivedAttributes")
    lateinit var derivedBracketOrderAttributes: BracketOrderAttributes
}
