/*
 * Multi-leg order whose "derivedAttributes" JSON object maps to cover-order attributes.
 */
package orders2

import com.google.gson.annotations.SerializedName

class CoverOrder : MultiLegOrder() {

    @SerializedName(value = "derivedAttributes")
    lateinit var derivedCoverOrderAttributes: CoverOrderAttributes
}
