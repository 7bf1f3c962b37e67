package orders2

import com.google.gson.annotations.SerializedName as c_2

class CoverOrder : MultiLegOrder() {

    /**
     * Same derivedAttributes value as BracketOrder; only estimatedLoss is available here.
     */
    @c_2(value = "derivedAttributes")
    lateinit var derivedCoverOrderAttributes: CoverOrderAttributes
}
